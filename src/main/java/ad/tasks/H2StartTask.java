/*
 * Stateless task that only calls the no-argument static h2_2.a.
 */
package ad.tasks;

import com.inmobi.media.h2_2;

public final class H2StartTask implements Runnable {
    @Override
    public void run() {
        h2_2.a();
    }
}

/*
 * Stateless task that calls only the static o2_2.a.
 */
package ad.tasks;

import com.inmobi.media.o2_2;

public final class O2Task implements Runnable {
    @Override
    public void run() {
        o2_2.a();
    }
}

/*
 * Stateless task that calls only the static gb.e.
 */
package ad.tasks;

import com.inmobi.media.gb;

public final class GbEndTask implements Runnable {
    @Override
    public void run() {
        gb.e();
    }
}

/*
 * Calls m1_2.f on the m1_2 instance held in its final field each time it is run.
 */
package ad.tasks;

import com.inmobi.media.m1_2;

public final class M1FlushTask implements Runnable {
    public final m1_2 target;

    public M1FlushTask(m1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        m1_2.f(target);
    }
}

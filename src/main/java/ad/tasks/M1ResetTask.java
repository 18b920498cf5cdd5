/*
 * Runs m1_2.e on the m1_2 instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.m1_2;

public final class M1ResetTask implements Runnable {
    public final m1_2 target;

    public M1ResetTask(m1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        m1_2.e(target);
    }
}

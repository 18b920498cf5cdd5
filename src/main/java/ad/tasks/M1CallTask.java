/*
 * Runs m1_2.c on the instance captured when the task was created.
 */
package ad.tasks;

import com.inmobi.media.m1_2;

public final class M1CallTask implements Runnable {
    public final m1_2 target;

    public M1CallTask(m1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        m1_2.c(target);
    }
}

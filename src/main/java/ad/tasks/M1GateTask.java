/*
 * Calls m1_2.g on the instance bound when the task was built.
 */
package ad.tasks;

import com.inmobi.media.m1_2;

public final class M1GateTask implements Runnable {
    public final m1_2 target;

    public M1GateTask(m1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        m1_2.g(target);
    }
}

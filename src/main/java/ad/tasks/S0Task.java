/*
 * Deferred task that calls s0_2.a with only the captured target. Unlike ExitInfoTask, it carries
 * no exit record.
 */
package ad.tasks;

import com.inmobi.media.s0_2;

public final class S0Task implements Runnable {
    public final s0_2 target;

    public S0Task(s0_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        s0_2.a(target);
    }
}

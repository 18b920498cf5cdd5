/*
 * Calls the single-argument n6_2.a on the n6_2 instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.n6_2;

public final class N6ResetTask implements Runnable {
    public final n6_2 target;

    public N6ResetTask(n6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        n6_2.a(target);
    }
}

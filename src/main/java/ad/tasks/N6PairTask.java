/*
 * Runs n6_2.a with an n6_2 target and a b2_2 argument captured at construction. The one-argument
 * n6_2.a is used by N6ResetTask.
 */
package ad.tasks;

import com.inmobi.media.b2_2;
import com.inmobi.media.n6_2;

public final class N6PairTask implements Runnable {
    public final n6_2 target;
    public final b2_2 arg;

    public N6PairTask(n6_2 target, b2_2 arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        n6_2.a(target, arg);
    }
}

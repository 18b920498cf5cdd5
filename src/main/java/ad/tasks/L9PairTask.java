/*
 * Runs l9_2.a with a b9_2 target and a c9_2 argument, both captured when the task is built and
 * never changed.
 */
package ad.tasks;

import com.inmobi.media.b9_2;
import com.inmobi.media.c9_2;
import com.inmobi.media.l9_2;

public final class L9PairTask implements Runnable {
    public final b9_2 target;
    public final c9_2 arg;

    public L9PairTask(b9_2 target, c9_2 arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        l9_2.a(target, arg);
    }
}

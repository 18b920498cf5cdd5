/*
 * Runs b8_2.a with a b8_2 target and an ie argument, both captured once when the task is built and
 * read only in run.
 */
package ad.tasks;

import com.inmobi.media.b8_2;
import com.inmobi.media.ie;

public final class B8PairTask implements Runnable {
    public final b8_2 target;
    public final ie arg;

    public B8PairTask(b8_2 target, ie arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        b8_2.a(target, arg);
    }
}

/*
 * Captures a g6_2 target and an int index and passes both to g6_2.a when run. The index is not
 * range-checked here.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6IndexTask implements Runnable {
    public final g6_2 target;
    public final int index;

    public G6IndexTask(g6_2 target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        g6_2.a(target, index);
    }
}

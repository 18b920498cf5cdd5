/*
 * Calls the single-argument g6_2.a with the captured target when run.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6ReleaseTask implements Runnable {
    public final g6_2 target;

    public G6ReleaseTask(g6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        g6_2.a(target);
    }
}

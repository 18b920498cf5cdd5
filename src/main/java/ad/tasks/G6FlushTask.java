/*
 * Deferred task that calls g6_2.b on the target captured when it was built.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6FlushTask implements Runnable {
    public final g6_2 target;

    public G6FlushTask(g6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        g6_2.b(target);
    }
}

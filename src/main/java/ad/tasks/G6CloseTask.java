/*
 * Calls g6_2.c with only the captured target. The overload that also takes a String key is used by
 * G6StoreTask.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6CloseTask implements Runnable {
    public final g6_2 target;

    public G6CloseTask(g6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        g6_2.c(target);
    }
}

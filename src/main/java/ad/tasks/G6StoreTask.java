/*
 * Binds a g6_2 target and a String key. When run, it passes both to the two-argument g6_2.c.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6StoreTask implements Runnable {
    public final g6_2 target;
    public final String key;

    public G6StoreTask(g6_2 target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        g6_2.c(target, key);
    }
}

/*
 * Binds a g6_2 target and a String key and hands both to g6_2.b when run. G6StoreTask sends the
 * same pair to g6_2.c instead.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6ClearTask implements Runnable {
    public final g6_2 target;
    public final String key;

    public G6ClearTask(g6_2 target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        g6_2.b(target, key);
    }
}

/*
 * Captures a g_2 target and a String key and passes both to the two-argument a1_2.b overload when
 * run.
 */
package ad.tasks;

import com.inmobi.media.a1_2;
import com.inmobi.media.g_2;

public final class A1KeyTask implements Runnable {
    public final g_2 target;
    public final String key;

    public A1KeyTask(g_2 target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        a1_2.b(target, key);
    }
}

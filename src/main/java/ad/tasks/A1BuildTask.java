/*
 * Task that passes its captured g_2 target to the static a1_2.b.
 */
package ad.tasks;

import com.inmobi.media.a1_2;
import com.inmobi.media.g_2;

public final class A1BuildTask implements Runnable {
    public final g_2 target;

    public A1BuildTask(g_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        a1_2.b(target);
    }
}

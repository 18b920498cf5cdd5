/*
 * Task that calls the static l0_2$c.a with the l0_2 instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.l0_2;
import com.inmobi.media.l0_2$c;

public final class LOneCTask implements Runnable {
    public final l0_2 target;

    public LOneCTask(l0_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        l0_2$c.a(target);
    }
}

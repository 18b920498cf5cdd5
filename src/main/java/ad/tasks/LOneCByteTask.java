/*
 * Passes a captured l0_2 instance and byte flag to l0_2$c.a when run. The byte is stored exactly
 * as given, with no check.
 */
package ad.tasks;

import com.inmobi.media.l0_2;
import com.inmobi.media.l0_2$c;

public final class LOneCByteTask implements Runnable {
    public final l0_2 target;
    public final byte flag;

    public LOneCByteTask(l0_2 target, byte flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        l0_2$c.a(target, flag);
    }
}

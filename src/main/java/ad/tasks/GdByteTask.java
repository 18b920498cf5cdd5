/*
 * Stores a gd target and a byte flag and hands both to gd.a when run, with no check on the byte.
 */
package ad.tasks;

import com.inmobi.media.gd;

public final class GdByteTask implements Runnable {
    public final gd target;
    public final byte flag;

    public GdByteTask(gd target, byte flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        gd.a(target, flag);
    }
}

/*
 * Stores one boolean and forwards it to the static sd.a_2.b when run.
 */
package ad.tasks;

import com.inmobi.media.sd;

public final class SdFlagTask implements Runnable {
    public final boolean flag;

    public SdFlagTask(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        sd.a_2.b(flag);
    }
}

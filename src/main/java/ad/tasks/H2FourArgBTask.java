/*
 * Carries the same four values as H2FourArgTask (an e5_2 target, a String key, a boolean flag and
 * a w1_2 argument) but passes them to h2_2.b instead of h2_2.a.
 */
package ad.tasks;

import com.inmobi.media.e5_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.w1_2;

public final class H2FourArgBTask implements Runnable {
    public final e5_2 target;
    public final String key;
    public final boolean flag;
    public final w1_2 arg;

    public H2FourArgBTask(e5_2 target, String key, boolean flag, w1_2 arg) {
        this.target = target;
        this.key = key;
        this.flag = flag;
        this.arg = arg;
    }

    @Override
    public void run() {
        h2_2.b(target, key, flag, arg);
    }
}

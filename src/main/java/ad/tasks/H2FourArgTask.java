/*
 * Bundles four values (an e5_2 target, a String key, a boolean flag and a w1_2 argument) and
 * passes them in that order to h2_2.a when run. H2FourArgBTask holds the same four values but
 * calls h2_2.b.
 */
package ad.tasks;

import com.inmobi.media.e5_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.w1_2;

public final class H2FourArgTask implements Runnable {
    public final e5_2 target;
    public final String key;
    public final boolean flag;
    public final w1_2 arg;

    public H2FourArgTask(e5_2 target, String key, boolean flag, w1_2 arg) {
        this.target = target;
        this.key = key;
        this.flag = flag;
        this.arg = arg;
    }

    @Override
    public void run() {
        h2_2.a(target, key, flag, arg);
    }
}

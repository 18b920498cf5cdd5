/*
 * Passes an f2_2 target and an e5_2 argument, captured at construction, to the two-argument
 * h2_2.a. The other h2_2.a overloads are used by H2StartTask and H2FourArgTask.
 */
package ad.tasks;

import com.inmobi.media.e5_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.h2_2;

public final class H2PairTask implements Runnable {
    public final f2_2 target;
    public final e5_2 arg;

    public H2PairTask(f2_2 target, e5_2 arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        h2_2.a(target, arg);
    }
}

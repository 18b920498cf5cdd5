/*
 * Runs the static v7_2.a with a z1_2 target and a v7_2 argument, passed in that order exactly as
 * captured.
 */
package ad.tasks;

import com.inmobi.media.v7_2;
import com.inmobi.media.z1_2;

public final class V7PairTask implements Runnable {
    public final z1_2 target;
    public final v7_2 arg;

    public V7PairTask(z1_2 target, v7_2 arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        v7_2.a(target, arg);
    }
}

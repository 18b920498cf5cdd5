package ad.tasks;

import com.inmobi.media.s7_2;

/**
 * Task that calls s7_2.a on the s7_2 instance captured at construction.
 */
public final class S7ReleaseTask implements Runnable {
    public final s7_2 target;

    public S7ReleaseTask(s7_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        s7_2.a(target);
    }
}

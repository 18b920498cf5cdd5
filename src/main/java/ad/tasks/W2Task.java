/*
 * Task that calls w2_2.a on the w2_2 instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.w2_2;

public final class W2Task implements Runnable {
    public final w2_2 target;

    public W2Task(w2_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        w2_2.a(target);
    }
}

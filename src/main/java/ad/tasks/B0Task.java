/*
 * Runs b0_2.a on the b0_2 instance held by this task.
 */
package ad.tasks;

import com.inmobi.media.b0_2;

public final class B0Task implements Runnable {
    public final b0_2 target;

    public B0Task(b0_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        b0_2.a(target);
    }
}

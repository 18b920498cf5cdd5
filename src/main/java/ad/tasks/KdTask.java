/*
 * Calls kd.a with a target and an untyped argument, both fixed when the task is created.
 */
package ad.tasks;

import com.inmobi.media.kd;

public final class KdTask implements Runnable {
    public final kd target;
    public final Object arg;

    public KdTask(kd target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        kd.a(target, arg);
    }
}

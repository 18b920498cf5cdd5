/*
 * Task that calls ae.a on the ae instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.ae;

public final class AeTask implements Runnable {
    public final ae target;

    public AeTask(ae target) {
        this.target = target;
    }

    @Override
    public void run() {
        ae.a(target);
    }
}

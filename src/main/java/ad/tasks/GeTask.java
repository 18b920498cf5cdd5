/*
 * Task that calls ge.a on the ge instance captured at construction.
 */
package ad.tasks;

import com.inmobi.media.ge;

public final class GeTask implements Runnable {
    public final ge target;

    public GeTask(ge target) {
        this.target = target;
    }

    @Override
    public void run() {
        ge.a(target);
    }
}

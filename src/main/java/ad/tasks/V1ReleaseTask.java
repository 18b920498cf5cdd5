/*
 * Task that invokes v1_2.a on the v1_2 instance bound at construction.
 */
package ad.tasks;

import com.inmobi.media.v1_2;

public final class V1ReleaseTask implements Runnable {
    public final v1_2 target;

    public V1ReleaseTask(v1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        v1_2.a(target);
    }
}

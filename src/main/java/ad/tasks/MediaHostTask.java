/*
 * Task that calls j9_2.b on a host captured at construction each time it is run.
 */
package ad.tasks;

import com.inmobi.media.j9_2;

public final class MediaHostTask implements Runnable {
    public final j9_2 target;

    public MediaHostTask(j9_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        j9_2.b(target);
    }
}

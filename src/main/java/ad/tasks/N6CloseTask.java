/*
 * Task that calls n6_2.c on the n6_2 instance bound at construction.
 */
package ad.tasks;

import com.inmobi.media.n6_2;

public final class N6CloseTask implements Runnable {
    public final n6_2 target;

    public N6CloseTask(n6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        n6_2.c(target);
    }
}

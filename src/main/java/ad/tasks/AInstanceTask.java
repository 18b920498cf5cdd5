/*
 * Task that invokes a_2.b with the a_2 instance bound at construction.
 */
package ad.tasks;

import com.inmobi.media.a_2;

public final class AInstanceTask implements Runnable {
    public final a_2 target;

    public AInstanceTask(a_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        a_2.b(target);
    }
}

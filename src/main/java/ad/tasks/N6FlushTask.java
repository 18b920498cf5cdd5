/*
 * Calls n6_2.b with the n6_2 instance held in its final field.
 */
package ad.tasks;

import com.inmobi.media.n6_2;

public final class N6FlushTask implements Runnable {
    public final n6_2 target;

    public N6FlushTask(n6_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        n6_2.b(target);
    }
}

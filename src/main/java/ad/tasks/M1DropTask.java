/*
 * Task that calls m1_2.d on the m1_2 instance bound at construction.
 */
package ad.tasks;

import com.inmobi.media.m1_2;

public final class M1DropTask implements Runnable {
    public final m1_2 target;

    public M1DropTask(m1_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        m1_2.d(target);
    }
}

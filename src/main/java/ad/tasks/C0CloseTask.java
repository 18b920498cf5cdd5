/*
 * Task that passes its captured d8 a_2 instance to c0_2.c. C0AInstanceTask passes the same type to
 * c0_2.a.
 */
package ad.tasks;

import com.inmobi.media.c0_2;

import d8.a_2;

public final class C0CloseTask implements Runnable {
    public final a_2 target;

    public C0CloseTask(a_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        c0_2.c(target);
    }
}

/*
 * Task that passes a captured a_2 instance from package d8 to c0_2.a. This is not the a_2 type
 * used by AInstanceTask.
 */
package ad.tasks;

import com.inmobi.media.c0_2;

import d8.a_2;

public final class C0AInstanceTask implements Runnable {
    public final a_2 target;

    public C0AInstanceTask(a_2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        c0_2.a(target);
    }
}

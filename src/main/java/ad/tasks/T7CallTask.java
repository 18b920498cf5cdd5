/*
 * Calls t7_2.c_2.a with three captured values in a fixed order: a c_2 target, a t7_2 host and a
 * boolean. All three are final and set once at construction.
 */
package ad.tasks;

import com.inmobi.media.t7_2;

public final class T7CallTask implements Runnable {
    public final t7_2.c_2 target;
    public final t7_2 host;
    public final boolean flag;

    public T7CallTask(t7_2.c_2 target, t7_2 host, boolean flag) {
        this.target = target;
        this.host = host;
        this.flag = flag;
    }

    @Override
    public void run() {
        t7_2.c_2.a(target, host, flag);
    }
}

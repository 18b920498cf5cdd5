/*
 * Runnable that, when run, passes its stored target to the static o4_2.a.
 */
package ad.tasks;

import com.inmobi.media.o4_2;

public final class O4Runnable implements Runnable {
    public final o4_2 target;
    public O4Runnable(o4_2 target) { this.target = target; }
    @Override public final void run() { o4_2.a(target); }
}

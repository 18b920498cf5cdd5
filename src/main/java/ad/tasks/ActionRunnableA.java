/*
 * Runnable that, when run, passes its stored target to the static w7_2.a.
 */
package ad.tasks;

import com.inmobi.media.w7_2;

public final class ActionRunnableA implements Runnable {
    public final w7_2 target;
    public ActionRunnableA(w7_2 target) { this.target = target; }
    @Override public final void run() { w7_2.a(target); }
}

/*
 * Runnable that, when run, passes its stored ib instance to the static ib.a.
 */
package ad.tasks;

import com.inmobi.media.ib;

public final class IbRunnableA implements Runnable {
    public final ib target;
    public IbRunnableA(ib target) { this.target = target; }
    @Override public final void run() { ib.a(target); }
}

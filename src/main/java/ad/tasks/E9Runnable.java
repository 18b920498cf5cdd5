/*
 * Runnable that, when run, passes its stored e9_2 target to the static e9_2.z.
 */
package ad.tasks;

import com.inmobi.media.e9_2;

public final class E9Runnable implements Runnable {
    public final e9_2 target;
    public E9Runnable(e9_2 target) { this.target = target; }
    @Override public final void run() { e9_2.z(target); }
}

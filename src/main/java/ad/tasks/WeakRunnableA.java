/*
 * Runnable that keeps a WeakReference and, when run, passes the reference itself, not its
 * referent, to the static o8_2.a.
 */
package ad.tasks;

import com.inmobi.media.o8_2;

import java.lang.ref.WeakReference;

public final class WeakRunnableA implements Runnable {
    public final WeakReference reference;
    public WeakRunnableA(WeakReference reference) {
         this.reference = reference;
    }
    @Override public final void run() { o8_2.a(reference); }
}

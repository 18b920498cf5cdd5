/*
 * Runnable that holds an ib instance and a string, and on run passes both to the two-argument
 * static ib.a.
 */
package ad.tasks;

import com.inmobi.media.ib;

public final class IbRunnableB implements Runnable {
    public final ib target;
    public final String value;
    public IbRunnableB(ib target, String value) {
        this.target = target;
        this.value = value;
    }
    @Override public final void run() { ib.a(target, value); }
}

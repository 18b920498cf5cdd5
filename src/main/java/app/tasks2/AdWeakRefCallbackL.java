/*
 * Captures an a_2 controller and a WeakReference and passes both to a_2$k.a on run; the reference
 * object itself is forwarded, so its referent may already be cleared by then.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

public final class AdWeakRefCallbackL implements Runnable {
    public final a_2 adController;
    public final WeakReference ref;

    public AdWeakRefCallbackL(a_2 adController, WeakReference ref) {
        this.adController = adController;
        this.ref = ref;
    }

    @Override
    public final void run() {
        a_2$k.a(adController, ref);
    }
}

/*
 * Same as AdWeakRefCallbackL but calls a_2$k.b; the WeakReference is forwarded rather than
 * dereferenced, so a referent collected before run is seen as cleared there.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

public final class AdWeakRefCallbackM implements Runnable {
    public final a_2 adController;
    public final WeakReference ref;

    public AdWeakRefCallbackM(a_2 adController, WeakReference ref) {
        this.adController = adController;
        this.ref = ref;
    }

    @Override
    public final void run() {
        a_2$k.b(adController, ref);
    }
}

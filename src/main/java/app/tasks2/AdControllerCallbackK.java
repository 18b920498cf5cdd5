/*
 * Defers the static a_2$f.a for one a_2 controller, mirroring AdControllerCallbackJ except for the
 * target method.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class AdControllerCallbackK implements Runnable {
    public final a_2 adController;

    public AdControllerCallbackK(a_2 adController) {
        this.adController = adController;
    }

    @Override
    public final void run() {
        a_2$f.a(adController);
    }
}

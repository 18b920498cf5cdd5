/*
 * Defers the static a_2$f.b for one a_2 controller; AdControllerCallbackK stores the same field
 * but calls a_2$f.a.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class AdControllerCallbackJ implements Runnable {
    public final a_2 adController;

    public AdControllerCallbackJ(a_2 adController) {
        this.adController = adController;
    }

    @Override
    public final void run() {
        a_2$f.b(adController);
    }
}

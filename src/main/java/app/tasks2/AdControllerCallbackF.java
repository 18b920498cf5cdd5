/*
 * Defers the static a_2.d for the captured a_2 controller; run passes only that reference, and any
 * value a_2.d returns is discarded.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;

public final class AdControllerCallbackF implements Runnable {
    public final a_2 adController;

    public AdControllerCallbackF(a_2 adController) {
        this.adController = adController;
    }

    @Override
    public final void run() {
        a_2.d(adController);
    }
}

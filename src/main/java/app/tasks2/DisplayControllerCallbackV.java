/*
 * Defers the static d_2.B for the captured d_2 controller; any value d_2.B returns is discarded.
 */
package app.tasks2;

import com.inmobi.ads.controllers.d_2;

public final class DisplayControllerCallbackV implements Runnable {
    public final d_2 controller;

    public DisplayControllerCallbackV(d_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        d_2.B(controller);
    }
}

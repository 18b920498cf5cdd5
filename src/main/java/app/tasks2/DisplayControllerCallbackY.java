/*
 * Defers the static d_2.z for the captured d_2 controller; run forwards only that reference,
 * unchanged on every execution.
 */
package app.tasks2;

import com.inmobi.ads.controllers.d_2;

public final class DisplayControllerCallbackY implements Runnable {
    public final d_2 controller;

    public DisplayControllerCallbackY(d_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        d_2.z(controller);
    }
}

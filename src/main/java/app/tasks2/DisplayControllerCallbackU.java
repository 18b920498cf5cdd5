/*
 * Defers the static d_2.y for the d_2 controller captured at construction; nothing else is stored
 * or passed.
 */
package app.tasks2;

import com.inmobi.ads.controllers.d_2;

public final class DisplayControllerCallbackU implements Runnable {
    public final d_2 controller;

    public DisplayControllerCallbackU(d_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        d_2.y(controller);
    }
}

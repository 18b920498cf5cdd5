/*
 * Defers a static call to e_2.m with the controller captured at construction; run takes no other
 * input and discards any result.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerCallbackI implements Runnable {
    public final e_2 controller;

    public ControllerCallbackI(e_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        e_2.m(controller);
    }
}

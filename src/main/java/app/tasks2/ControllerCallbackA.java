/*
 * Defers a call to e_2.k, holding the controller from construction and passing that same reference
 * each time run executes.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerCallbackA implements Runnable {
    public final e_2 controller;

    public ControllerCallbackA(e_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        e_2.k(controller);
    }
}

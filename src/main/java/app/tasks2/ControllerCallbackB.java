/*
 * Defers a call to e_2.l; the controller is fixed at construction, and every execution of run
 * forwards it unchanged.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerCallbackB implements Runnable {
    public final e_2 controller;

    public ControllerCallbackB(e_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        e_2.l(controller);
    }
}

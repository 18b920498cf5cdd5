/*
 * Captures a c_2 controller and an int and passes them to c_2.A on run; the int is copied at
 * construction, so later changes by the creator cannot affect it.
 */
package app.tasks2;

import com.inmobi.ads.controllers.c_2;

public final class ControllerIntCallback implements Runnable {
    public final c_2 controller;
    public final int value;

    public ControllerIntCallback(c_2 controller, int value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final void run() {
        c_2.A(controller, value);
    }
}

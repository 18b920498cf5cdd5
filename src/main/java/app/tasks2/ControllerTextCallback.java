/*
 * Captures a controller and a string and forwards them to e_2.j on run; a null or empty string is
 * passed through untouched.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerTextCallback implements Runnable {
    public final e_2 controller;
    public final String text;

    public ControllerTextCallback(e_2 controller, String text) {
        this.controller = controller;
        this.text = text;
    }

    @Override
    public final void run() {
        e_2.j(controller, text);
    }
}

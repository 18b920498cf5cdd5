/*
 * Stores a controller and a zc response and forwards them to e_2.s on run, keeping the
 * constructor's argument order.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;
import com.inmobi.media.zc;

public final class ControllerResponseCallback implements Runnable {
    public final e_2 controller;
    public final zc response;

    public ControllerResponseCallback(e_2 controller, zc response) {
        this.controller = controller;
        this.response = response;
    }

    @Override
    public final void run() {
        e_2.s(controller, response);
    }
}

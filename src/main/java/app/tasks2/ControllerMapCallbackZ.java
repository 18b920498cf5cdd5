/*
 * Captures an e_2 controller and a raw Map and forwards them to e_2.p on run;
 * ControllerMapCallback holds the same pair but calls e_2.u.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

public final class ControllerMapCallbackZ implements Runnable {
    public final e_2 controller;
    public final Map map;

    public ControllerMapCallbackZ(e_2 controller, Map map) {
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        e_2.p(controller, map);
    }
}

/*
 * Defers e_2.u for a controller and a raw Map; only the map reference is kept, so entries changed
 * before run are what e_2.u sees.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

public final class ControllerMapCallback implements Runnable {
    public final e_2 controller;
    public final Map map;

    public ControllerMapCallback(e_2 controller, Map map) {
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        e_2.u(controller, map);
    }
}

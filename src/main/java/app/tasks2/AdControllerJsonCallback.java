/*
 * Holds an a_2 controller and a JSONObject and forwards them to a_2.a on run; the JSONObject is
 * not copied, so puts made to it before run are visible to a_2.a.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;

import org.json.JSONObject;

public final class AdControllerJsonCallback implements Runnable {
    public final a_2 adController;
    public final JSONObject json;

    public AdControllerJsonCallback(a_2 adController, JSONObject json) {
        this.adController = adController;
        this.json = json;
    }

    @Override
    public final void run() {
        a_2.a(adController, json);
    }
}

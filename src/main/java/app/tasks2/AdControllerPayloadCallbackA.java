/*
 * Captures an a_2 controller and an ib payload and forwards them to a_2.b on run;
 * AdControllerPayloadCallbackB holds the same pair but targets a_2.c instead.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.ib;

public final class AdControllerPayloadCallbackA implements Runnable {
    public final a_2 adController;
    public final ib payload;

    public AdControllerPayloadCallbackA(a_2 adController, ib payload) {
        this.adController = adController;
        this.payload = payload;
    }

    @Override
    public final void run() {
        a_2.b(adController, payload);
    }
}

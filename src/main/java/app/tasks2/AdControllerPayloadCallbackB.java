/*
 * Same captured pair as AdControllerPayloadCallbackA, an a_2 controller and an ib payload, but run
 * forwards them to a_2.c rather than a_2.b.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.ib;

public final class AdControllerPayloadCallbackB implements Runnable {
    public final a_2 adController;
    public final ib payload;

    public AdControllerPayloadCallbackB(a_2 adController, ib payload) {
        this.adController = adController;
        this.payload = payload;
    }

    @Override
    public final void run() {
        a_2.c(adController, payload);
    }
}

/*
 * Captures an a_2 controller, an ib payload and a short code, forwarding all three to a_2.a on
 * run; the short field type makes this three-argument overload the one called.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.ib;

public final class AdControllerShortCallback implements Runnable {
    public final a_2 adController;
    public final ib payload;
    public final short code;

    public AdControllerShortCallback(a_2 adController, ib payload, short code) {
        this.adController = adController;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final void run() {
        a_2.a(adController, payload, code);
    }
}

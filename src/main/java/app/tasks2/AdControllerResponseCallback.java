/*
 * Defers a_2.a for an a_2 controller and a zc response; a_2.a is overloaded, and the zc argument
 * type selects this variant at compile time.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.zc;

public final class AdControllerResponseCallback implements Runnable {
    public final a_2 adController;
    public final zc response;

    public AdControllerResponseCallback(a_2 adController, zc response) {
        this.adController = adController;
        this.response = response;
    }

    @Override
    public final void run() {
        a_2.a(adController, response);
    }
}

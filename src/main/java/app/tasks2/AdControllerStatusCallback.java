/*
 * Defers e_2.r with three captured values: an a_2 controller, an e_2 controller and a request
 * status. They are passed in the constructor's order, and none is checked for null before the
 * call.
 */
package app.tasks2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.e_2;

public final class AdControllerStatusCallback implements Runnable {
    public final a_2 adController;
    public final e_2 controller;
    public final InMobiAdRequestStatus status;

    public AdControllerStatusCallback(a_2 adController, e_2 controller, InMobiAdRequestStatus status) {
        this.adController = adController;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        e_2.r(adController, controller, status);
    }
}

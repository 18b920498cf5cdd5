/*
 * Packages a controller and a request status so e_2.t can be invoked later; both are stored
 * unchecked, so a null status reaches e_2.t as is.
 */
package app.tasks2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

public final class ControllerStatusCallback implements Runnable {
    public final e_2 controller;
    public final InMobiAdRequestStatus status;

    public ControllerStatusCallback(e_2 controller, InMobiAdRequestStatus status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        e_2.t(controller, status);
    }
}

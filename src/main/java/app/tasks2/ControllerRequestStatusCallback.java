/*
 * Holds a controller and an InMobiAdRequestStatus and, when run, hands both to e_2.o in that
 * order; nothing is validated or copied at construction.
 */
package app.tasks2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

public final class ControllerRequestStatusCallback implements Runnable {
    public final e_2 controller;
    public final InMobiAdRequestStatus status;

    public ControllerRequestStatusCallback(e_2 controller, InMobiAdRequestStatus status) {
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        e_2.o(controller, status);
    }
}

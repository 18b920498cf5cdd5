/*
 * Defers e_2.q with a controller and a byte array; the array is kept by reference, not copied, so
 * later writes to it show up at run time.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerBytesCallback implements Runnable {
    public final e_2 controller;
    public final byte[] bytes;

    public ControllerBytesCallback(e_2 controller, byte[] bytes) {
        this.controller = controller;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        e_2.q(controller, bytes);
    }
}

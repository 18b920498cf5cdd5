/*
 * Pairs a controller with a com.inmobi.ads.banner.a_2 instance and passes both to e_2.v when run
 * executes, in constructor order.
 */
package app.tasks2;

import com.inmobi.ads.controllers.e_2;

public final class ControllerBannerCallback implements Runnable {
    public final e_2 controller;
    public final com.inmobi.ads.banner.a_2 banner;

    public ControllerBannerCallback(e_2 controller, com.inmobi.ads.banner.a_2 banner) {
        this.controller = controller;
        this.banner = banner;
    }

    @Override
    public final void run() {
        e_2.v(controller, banner);
    }
}

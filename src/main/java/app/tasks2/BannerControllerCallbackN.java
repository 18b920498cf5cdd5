/*
 * Defers the static b_2.a for the captured b_2 controller; b_2.a is overloaded, and this
 * single-argument form is the one chosen.
 */
package app.tasks2;

import com.inmobi.ads.controllers.b_2;

public final class BannerControllerCallbackN implements Runnable {
    public final b_2 bannerController;

    public BannerControllerCallbackN(b_2 bannerController) {
        this.bannerController = bannerController;
    }

    @Override
    public final void run() {
        b_2.a(bannerController);
    }
}

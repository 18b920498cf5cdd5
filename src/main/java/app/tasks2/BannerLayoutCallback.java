/*
 * Captures a b_2 controller and a RelativeLayout and forwards them to b_2.a on run; the layout is
 * held strongly, keeping the view reachable until this Runnable is released.
 */
package app.tasks2;

import android.widget.RelativeLayout;

import com.inmobi.ads.controllers.b_2;

public final class BannerLayoutCallback implements Runnable {
    public final b_2 bannerController;
    public final RelativeLayout layout;

    public BannerLayoutCallback(b_2 bannerController, RelativeLayout layout) {
        this.bannerController = bannerController;
        this.layout = layout;
    }

    @Override
    public final void run() {
        b_2.a(bannerController, layout);
    }
}

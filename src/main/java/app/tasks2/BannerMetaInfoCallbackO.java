/*
 * Captures a b_2 controller with AdMetaInfo and forwards them to b_2.b on run;
 * BannerMetaInfoCallbackP holds identical fields but calls b_2.a.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

public final class BannerMetaInfoCallbackO implements Runnable {
    public final b_2 bannerController;
    public final AdMetaInfo metaInfo;

    public BannerMetaInfoCallbackO(b_2 bannerController, AdMetaInfo metaInfo) {
        this.bannerController = bannerController;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        b_2.b(bannerController, metaInfo);
    }
}

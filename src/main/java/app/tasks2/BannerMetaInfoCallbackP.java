/*
 * Holds a b_2 controller and AdMetaInfo and passes them to b_2.a on run; the AdMetaInfo argument
 * type picks this overload over the RelativeLayout one.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

public final class BannerMetaInfoCallbackP implements Runnable {
    public final b_2 bannerController;
    public final AdMetaInfo metaInfo;

    public BannerMetaInfoCallbackP(b_2 bannerController, AdMetaInfo metaInfo) {
        this.bannerController = bannerController;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        b_2.a(bannerController, metaInfo);
    }
}

/*
 * Mirrors DisplayControllerMetaInfoCallbackW with the same d_2 controller and AdMetaInfo fields,
 * but run calls d_2.A rather than d_2.C.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

public final class DisplayControllerMetaInfoCallbackX implements Runnable {
    public final d_2 controller;
    public final AdMetaInfo metaInfo;

    public DisplayControllerMetaInfoCallbackX(d_2 controller, AdMetaInfo metaInfo) {
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        d_2.A(controller, metaInfo);
    }
}

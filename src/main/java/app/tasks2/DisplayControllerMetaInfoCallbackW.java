/*
 * Holds a d_2 controller and AdMetaInfo and forwards them to d_2.C on run;
 * DisplayControllerMetaInfoCallbackX keeps the same pair but targets d_2.A.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

public final class DisplayControllerMetaInfoCallbackW implements Runnable {
    public final d_2 controller;
    public final AdMetaInfo metaInfo;

    public DisplayControllerMetaInfoCallbackW(d_2 controller, AdMetaInfo metaInfo) {
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        d_2.C(controller, metaInfo);
    }
}

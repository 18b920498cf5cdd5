/*
 * Same pair as ControllerMetaInfoCallbackR, a c_2 controller and AdMetaInfo, but run forwards them
 * to c_2.y instead of c_2.z.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class ControllerMetaInfoCallbackT implements Runnable {
    public final c_2 controller;
    public final AdMetaInfo metaInfo;

    public ControllerMetaInfoCallbackT(c_2 controller, AdMetaInfo metaInfo) {
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        c_2.y(controller, metaInfo);
    }
}

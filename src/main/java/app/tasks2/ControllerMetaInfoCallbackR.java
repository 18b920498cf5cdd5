/*
 * Holds a c_2 controller and AdMetaInfo and forwards them to c_2.z on run;
 * ControllerMetaInfoCallbackT stores the same pair but calls c_2.y.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class ControllerMetaInfoCallbackR implements Runnable {
    public final c_2 controller;
    public final AdMetaInfo metaInfo;

    public ControllerMetaInfoCallbackR(c_2 controller, AdMetaInfo metaInfo) {
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        c_2.z(controller, metaInfo);
    }
}

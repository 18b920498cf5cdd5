/*
 * Captures a controller with its AdMetaInfo and forwards the pair to e_2.n when run executes; the
 * fields are final, so repeated runs pass identical values.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.e_2;

public final class ControllerMetaInfoCallback implements Runnable {
    public final e_2 controller;
    public final AdMetaInfo metaInfo;

    public ControllerMetaInfoCallback(e_2 controller, AdMetaInfo metaInfo) {
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        e_2.n(controller, metaInfo);
    }
}

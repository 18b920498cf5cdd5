/*
 * Forwards an i8_2 event object and an a_2 controller to the static a_2$e.a when run executes; the
 * event comes first in both the constructor and the call.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$e;
import com.inmobi.media.i8_2;

public final class AdEventCallback implements Runnable {
    public final i8_2 eventInfo;
    public final a_2 adController;

    public AdEventCallback(i8_2 eventInfo, a_2 adController) {
        this.eventInfo = eventInfo;
        this.adController = adController;
    }

    @Override
    public final void run() {
        a_2$e.a(eventInfo, adController);
    }
}

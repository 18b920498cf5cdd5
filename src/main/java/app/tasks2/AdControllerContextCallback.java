/*
 * Holds an Android Context and an a_2 controller and passes them to a_2.a on run, context first as
 * in the constructor; the Context is held strongly, so it stays reachable as long as this Runnable
 * is.
 */
package app.tasks2;

import android.content.Context;

import com.inmobi.ads.controllers.a_2;

public final class AdControllerContextCallback implements Runnable {
    public final Context context;
    public final a_2 adController;

    public AdControllerContextCallback(Context context, a_2 adController) {
        this.context = context;
        this.adController = adController;
    }

    @Override
    public final void run() {
        a_2.a(context, adController);
    }
}

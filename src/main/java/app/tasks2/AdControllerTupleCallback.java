/*
 * Defers a_2.a with an a_2 controller plus a d8.a_2 request and a d8.l_2 object, stored as given
 * and passed in that order; the two d8 types select this three-argument overload of a_2.a.
 */
package app.tasks2;

import com.inmobi.ads.controllers.a_2;

public final class AdControllerTupleCallback implements Runnable {
    public final a_2 adController;
    public final d8.a_2 request;
    public final d8.l_2 callback;

    public AdControllerTupleCallback(a_2 adController, d8.a_2 request,
                                     d8.l_2 callback) {
        this.adController = adController;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        a_2.a(adController, request, callback);
    }
}

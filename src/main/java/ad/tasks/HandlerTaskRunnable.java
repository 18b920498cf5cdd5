/*
 * Holds an f2_2 target, an h2_2.b_2 callback and a Handler, and on run passes all three in that
 * order to the static h2_2.b_2.a. This class only carries the Handler along and never posts to it
 * itself.
 */
package ad.tasks;

import android.os.Handler;

import com.inmobi.media.f2_2;
import com.inmobi.media.h2_2;

public final class HandlerTaskRunnable implements Runnable {
    public final f2_2 target;
    public final h2_2.b_2 callback;
    public final Handler handler;
    public HandlerTaskRunnable(f2_2 target, h2_2.b_2 callback, Handler handler) {
        this.target = target;
        this.callback = callback;
        this.handler = handler;
    }
    @Override public final void run() { h2_2.b_2.a(target, callback, handler); }
}

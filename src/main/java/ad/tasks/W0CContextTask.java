/*
 * Calls the static w0_2$c.a with a Context and a w0_2$c argument captured at construction. The
 * Context stays referenced while the task exists.
 */
package ad.tasks;

import android.content.Context;

import com.inmobi.media.w0_2$c;

public final class W0CContextTask implements Runnable {
    public final Context context;
    public final w0_2$c arg;

    public W0CContextTask(Context context, w0_2$c arg) {
        this.context = context;
        this.arg = arg;
    }

    @Override
    public void run() {
        w0_2$c.a(context, arg);
    }
}

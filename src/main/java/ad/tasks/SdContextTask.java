/*
 * Holds a Context and passes it to sd.e when run. The Context stays referenced for as long as the
 * task object lives.
 */
package ad.tasks;

import android.content.Context;

import com.inmobi.media.sd;

public final class SdContextTask implements Runnable {
    public final Context context;

    public SdContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        sd.e(context);
    }
}

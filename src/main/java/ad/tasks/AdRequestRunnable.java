/*
 * Captures a URL, a headers map, a secure flag, a listener and a callback when built. On run it
 * hands all five, unchanged and in constructor order, to the static h2_2.a, so that call can be
 * queued and run on another thread.
 */
package ad.tasks;

import com.inmobi.media.e5_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.w1_2;

import java.util.Map;

public final class AdRequestRunnable implements Runnable {
    public final String url;
    public final Map headers;
    public final boolean secure;
    public final e5_2 listener;
    public final w1_2 callback;

    public AdRequestRunnable(String url, Map headers, boolean secure, e5_2 listener, w1_2 callback) {
        this.url = url;
        this.headers = headers;
        this.secure = secure;
        this.listener = listener;
        this.callback = callback;
    }
    @Override public final void run() {
        h2_2.a(url, headers, secure, listener, callback);
    }
}

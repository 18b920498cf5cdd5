/*
 * Captures an h2_2$b_2$a instance, an f2_2 target, a Handler, an h2_2.b_2 callback and a WebView
 * when built, then on run forwards all five to a static method in one call.
 */
package ad.tasks;

import android.os.Handler;
import android.webkit.WebView;

import com.inmobi.media.f2_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.h2_2$b_2$a;

public final class WebViewDialogRunnable implements Runnable {
    public final h2_2$b_2$a clientHandler;
    public final f2_2 target;
    public final Handler handler;
    public final h2_2.b_2 callback;
    public final WebView webView;
    public WebViewDialogRunnable(h2_2$b_2$a clientHandler, f2_2 target, Handler handler, h2_2.b_2 callback, WebView webView) {
        this.clientHandler = clientHandler;
        this.target = target;
        this.handler = handler;
        this.callback = callback;
        this.webView = webView;
    }
    @Override
    public final void run() {
        // Arguments go in the same order the constructor took them. This five-argument overload is
        // distinct from the one-argument h2_2$b_2$a.a(WebView) that WebViewClearRunnable calls.
        h2_2$b_2$a.a(
                clientHandler,
                target,
                handler,
                callback,
                webView
        );
    }
}

/*
 * Runnable that keeps one WebView and, when run, passes it as the sole argument to the static
 * h2_2$b_2$a.a.
 */
package ad.tasks;

import android.webkit.WebView;

import com.inmobi.media.h2_2$b_2$a;

public final class WebViewClearRunnable implements Runnable {
    public final WebView webView;
    public WebViewClearRunnable(WebView webView) { this.webView = webView; }
    @Override public final void run() { h2_2$b_2$a.a(webView); }
}

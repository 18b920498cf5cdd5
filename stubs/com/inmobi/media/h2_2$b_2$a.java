/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class h2_2$b_2$a {
    public static void a(android.webkit.WebView p0) { }
    public static void a(com.inmobi.media.h2_2$b_2$a p0, com.inmobi.media.f2_2 p1, android.os.Handler p2, com.inmobi.media.h2_2.b_2 p3, android.webkit.WebView p4) { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.ads.controllers;

public class b_2 {
    public static void a(com.inmobi.ads.controllers.b_2 p0) { }
    public static void a(com.inmobi.ads.controllers.b_2 p0, android.widget.RelativeLayout p1) { }
    public static void a(com.inmobi.ads.controllers.b_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void b(com.inmobi.ads.controllers.b_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.ads.controllers;

public class a_2 {
    public static void a(android.content.Context p0, com.inmobi.ads.controllers.a_2 p1) { }
    public static void a(com.inmobi.ads.controllers.a_2 p0, com.inmobi.media.ib p1, short p2) { }
    public static void a(com.inmobi.ads.controllers.a_2 p0, d8.a_2 p1, d8.l_2 p2) { }
    public static void a(com.inmobi.ads.controllers.a_2 p0, com.inmobi.media.zc p1) { }
    public static void a(com.inmobi.ads.controllers.a_2 p0, org.json.JSONObject p1) { }
    public static void b(com.inmobi.ads.controllers.a_2 p0, com.inmobi.media.ib p1) { }
    public static void c(com.inmobi.ads.controllers.a_2 p0, com.inmobi.media.ib p1) { }
    public static void d(com.inmobi.ads.controllers.a_2 p0) { }
}

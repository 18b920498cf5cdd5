/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.ads.controllers;

public class d_2 {
    public static void A(com.inmobi.ads.controllers.d_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void B(com.inmobi.ads.controllers.d_2 p0) { }
    public static void C(com.inmobi.ads.controllers.d_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void y(com.inmobi.ads.controllers.d_2 p0) { }
    public static void z(com.inmobi.ads.controllers.d_2 p0) { }
}

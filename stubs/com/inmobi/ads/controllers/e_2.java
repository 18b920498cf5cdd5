/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.ads.controllers;

public class e_2 {
    public static void j(com.inmobi.ads.controllers.e_2 p0, String p1) { }
    public static void k(com.inmobi.ads.controllers.e_2 p0) { }
    public static void l(com.inmobi.ads.controllers.e_2 p0) { }
    public static void m(com.inmobi.ads.controllers.e_2 p0) { }
    public static void n(com.inmobi.ads.controllers.e_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void o(com.inmobi.ads.controllers.e_2 p0, com.inmobi.ads.InMobiAdRequestStatus p1) { }
    public static void p(com.inmobi.ads.controllers.e_2 p0, java.util.Map p1) { }
    public static void q(com.inmobi.ads.controllers.e_2 p0, byte[] p1) { }
    public static void r(com.inmobi.ads.controllers.a_2 p0, com.inmobi.ads.controllers.e_2 p1, com.inmobi.ads.InMobiAdRequestStatus p2) { }
    public static void s(com.inmobi.ads.controllers.e_2 p0, com.inmobi.media.zc p1) { }
    public static void t(com.inmobi.ads.controllers.e_2 p0, com.inmobi.ads.InMobiAdRequestStatus p1) { }
    public static void u(com.inmobi.ads.controllers.e_2 p0, java.util.Map p1) { }
    public static void v(com.inmobi.ads.controllers.e_2 p0, com.inmobi.ads.banner.a_2 p1) { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class e9_2 {
    public static void A(com.inmobi.media.e9_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void B(com.inmobi.media.e9_2 p0, com.inmobi.ads.AdMetaInfo p1) { }
    public static void C(com.inmobi.media.e9_2 p0) { }
    public static void D(com.inmobi.media.e9_2 p0) { }
    public static void y(com.inmobi.media.e9_2 p0, boolean p1) { }
    public static void z(com.inmobi.media.e9_2 p0) { }
}

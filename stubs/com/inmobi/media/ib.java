/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class ib {
    public static void a(com.inmobi.media.ib p0) { }
    public static void a(com.inmobi.media.ib p0, String p1) { }
    public static void b(com.inmobi.media.ib p0) { }
}

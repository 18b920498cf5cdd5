/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class n6_2 {
    public static void a(com.inmobi.media.n6_2 p0) { }
    public static void a(com.inmobi.media.n6_2 p0, com.inmobi.media.b2_2 p1) { }
    public static void b(com.inmobi.media.n6_2 p0) { }
    public static void c(com.inmobi.media.n6_2 p0) { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class g6_2 {
    public static void a(com.inmobi.media.g6_2 p0) { }
    public static void a(com.inmobi.media.g6_2 p0, String p1) { }
    public static void a(com.inmobi.media.g6_2 p0, int p1) { }
    public static void b(com.inmobi.media.g6_2 p0) { }
    public static void b(com.inmobi.media.g6_2 p0, String p1) { }
    public static void c(com.inmobi.media.g6_2 p0) { }
    public static void c(com.inmobi.media.g6_2 p0, String p1) { }
}

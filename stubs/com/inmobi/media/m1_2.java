/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class m1_2 {
    public static void c(com.inmobi.media.m1_2 p0) { }
    public static void d(com.inmobi.media.m1_2 p0) { }
    public static void e(com.inmobi.media.m1_2 p0) { }
    public static void f(com.inmobi.media.m1_2 p0) { }
    public static void g(com.inmobi.media.m1_2 p0) { }
}

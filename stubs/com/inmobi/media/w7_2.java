/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class w7_2 {
    public static void a(com.inmobi.media.w7_2 p0) { }
    public static void b(com.inmobi.media.w7_2 p0) { }
    public static void d(com.inmobi.media.w7_2 p0) { }
    public static void e(com.inmobi.media.w7_2 p0) { }
}

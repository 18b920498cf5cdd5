/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class j8_2 {
    public static void a(Object p0, com.inmobi.media.j8_2 p1) { }
    public static void a(com.inmobi.media.j8_2 p0, int p1, android.view.ViewGroup p2, android.view.ViewGroup p3, com.inmobi.media.f8_2 p4) { }
}

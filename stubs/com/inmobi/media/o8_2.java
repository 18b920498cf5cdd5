/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class o8_2 {
    public static void a(com.inmobi.media.o8_2 p0, com.inmobi.media.c8_2 p1, android.view.View p2) { }
    public static void a(java.lang.ref.WeakReference p0) { }
    public static void b(java.lang.ref.WeakReference p0) { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class f0_2 {
    public static void a(com.inmobi.media.f0_2 p0, android.app.Activity p1, long p2, boolean p3, com.inmobi.media.e0_2 p4) { }
    public static void a(com.inmobi.media.f0_2 p0, android.view.View p1, long p2, boolean p3, com.inmobi.media.e0_2 p4) { }
}

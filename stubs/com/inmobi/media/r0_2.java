/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class r0_2 {
    public static void a(com.inmobi.media.g8_2.a_2 p0, android.view.View p1, android.animation.ValueAnimator p2) { }
    public static void b(com.inmobi.media.g8_2.a_2 p0, android.view.View p1, android.animation.ValueAnimator p2) { }
}

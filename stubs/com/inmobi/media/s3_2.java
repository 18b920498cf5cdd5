/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class s3_2 {
    public static boolean a(com.inmobi.media.s3_2 p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static boolean b(com.inmobi.media.s3_2 p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static boolean c(com.inmobi.media.s3_2 p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
    public static boolean d(com.inmobi.media.s3_2 p0, android.view.View p1, android.view.MotionEvent p2) { return false; }
}

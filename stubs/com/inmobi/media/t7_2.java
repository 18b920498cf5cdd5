/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class t7_2 {
    public static boolean a(android.view.View p0, android.view.MotionEvent p1) { return false; }
    public static boolean a(com.inmobi.media.t7_2 p0, android.view.View p1, int p2, android.view.KeyEvent p3) { return false; }
    public static class c_2 {
        public static void a(com.inmobi.media.t7_2.c_2 p0, com.inmobi.media.t7_2 p1, boolean p2) { }
    }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class j9_2 {
    public static void a(com.inmobi.media.j9_2 p0) { }
    public static void a(com.inmobi.media.j9_2 p0, android.media.MediaPlayer p1) { }
    public static void a(com.inmobi.media.j9_2 p0, android.media.MediaPlayer p1, int p2) { }
    public static boolean a(com.inmobi.media.j9_2 p0, android.media.MediaPlayer p1, int p2, int p3) { return false; }
    public static void b(com.inmobi.media.j9_2 p0) { }
    public static boolean b(com.inmobi.media.j9_2 p0, android.media.MediaPlayer p1, int p2, int p3) { return false; }
    public static void c(com.inmobi.media.j9_2 p0, android.media.MediaPlayer p1, int p2, int p3) { }
}

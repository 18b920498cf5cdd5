/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class h2_2 {
    public static void a() { }
    public static void a(String p0, java.util.Map p1, boolean p2, com.inmobi.media.e5_2 p3, com.inmobi.media.w1_2 p4) { }
    public static void a(com.inmobi.media.e5_2 p0, String p1, boolean p2, com.inmobi.media.w1_2 p3) { }
    public static void a(com.inmobi.media.f2_2 p0, com.inmobi.media.e5_2 p1) { }
    public static void b(com.inmobi.media.e5_2 p0, String p1, boolean p2, com.inmobi.media.w1_2 p3) { }
    public static class b_2 {
        public static void a(com.inmobi.media.f2_2 p0, com.inmobi.media.h2_2.b_2 p1, android.os.Handler p2) { }
    }
}

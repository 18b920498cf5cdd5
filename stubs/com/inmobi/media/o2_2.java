/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class o2_2 {
    public static void a() { }
    public static class b_2 {
        public static void a(java.util.List p0) { }
    }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class sd {
    public static void e(android.content.Context p0) { }
    public static class a_2 {
        public static void b(boolean p0) { }
    }
}

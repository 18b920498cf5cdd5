/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class fb {
    public static void b(com.inmobi.media.fb p0) { }
    public static void c(com.inmobi.media.fb p0) { }
}

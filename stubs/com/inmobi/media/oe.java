/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class oe {
    public static void a(com.inmobi.media.oe p0) { }
}

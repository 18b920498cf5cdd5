/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class l0_2$c {
    public static void a(com.inmobi.media.l0_2 p0) { }
    public static void a(com.inmobi.media.l0_2 p0, byte p1) { }
}

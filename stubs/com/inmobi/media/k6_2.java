/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class k6_2 {
    public static void a(com.inmobi.media.k6_2 p0, com.inmobi.media.h9_2 p1) { }
}

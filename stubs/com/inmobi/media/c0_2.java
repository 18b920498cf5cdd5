/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class c0_2 {
    public static void a(d8.a_2 p0) { }
    public static void c(d8.a_2 p0) { }
}

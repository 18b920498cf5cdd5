/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class o3_2 {
    public static void E() { }
    public static void G() { }
    public static void I() { }
    public static void K() { }
}

/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class gb {
    public static void a() { }
    public static void e() { }
}

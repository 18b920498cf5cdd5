/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class hd {
    public static void a(java.util.HashMap p0) { }
    public static void a(java.util.Map p0) { }
    public static void b(java.util.HashMap p0) { }
}

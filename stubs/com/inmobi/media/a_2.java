/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class a_2 {
    public static void b(com.inmobi.media.a_2 p0) { }
}

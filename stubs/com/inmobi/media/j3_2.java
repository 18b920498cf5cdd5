/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class j3_2 {
    public static boolean a(com.inmobi.media.j3_2 p0) { return false; }
}

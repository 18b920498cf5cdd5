/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class w0_2$c {
    public static void a(android.content.Context p0, com.inmobi.media.w0_2$c p1) { }
}

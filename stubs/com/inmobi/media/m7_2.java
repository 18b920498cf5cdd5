/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class m7_2 {
    public static void a(com.inmobi.media.m7_2 p0, android.media.MediaPlayer p1, int p2, int p3) { }
}

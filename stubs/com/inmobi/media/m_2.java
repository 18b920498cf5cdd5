/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class m_2 {
    public static void b(int p0, com.inmobi.media.j1_2 p1) { }
}

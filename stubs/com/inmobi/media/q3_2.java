/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class q3_2 {
    public static void a(android.view.WindowInsets p0, android.content.Context p1) { }
}

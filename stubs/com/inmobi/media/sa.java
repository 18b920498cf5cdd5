/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public class sa {
    public static void a(Ref.BooleanRef p0, com.inmobi.media.sa p1, int p2) { }
}

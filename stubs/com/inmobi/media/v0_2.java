/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.media;

public class v0_2 {
    public static void a(com.google.android.gms.appset.AppSetIdInfo p0) { }
}

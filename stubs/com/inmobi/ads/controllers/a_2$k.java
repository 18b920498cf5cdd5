/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes call it): members do nothing. */
package com.inmobi.ads.controllers;

public class a_2$k {
    public static void a(com.inmobi.ads.controllers.a_2 p0, java.lang.ref.WeakReference p1) { }
    public static void b(com.inmobi.ads.controllers.a_2 p0, java.lang.ref.WeakReference p1) { }
}

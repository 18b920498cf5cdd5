/* Stand-in for the AdMob mediation adapter class, not served here: it only names where network extras go. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() { }
}

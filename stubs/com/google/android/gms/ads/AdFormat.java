/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: the ad formats. */
package com.google.android.gms.ads;

public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, APP_OPEN_AD }

/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: ad metadata changes; the stand-in never sends one. */
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {
    void onAdMetadataChanged();
}

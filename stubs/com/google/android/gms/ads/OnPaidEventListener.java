/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: paid events; the stand-in never sends one. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}

/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: the value of a paid event; the stand-in never sends one. */
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() { }

    public long getValueMicros() { return 0L; }

    public String getCurrencyCode() { return ""; }
}

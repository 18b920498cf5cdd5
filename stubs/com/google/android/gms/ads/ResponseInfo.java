/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no mediation adapter answered, so the adapter name is null. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }
}

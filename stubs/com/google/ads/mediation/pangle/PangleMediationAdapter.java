/* Stand-in for the Pangle mediation adapter, not served here: takes the consent and keeps nothing. */
package com.google.ads.mediation.pangle;

import android.util.Log;

public final class PangleMediationAdapter {
    private PangleMediationAdapter() { }

    public static void setGDPRConsent(int consent) {
        Log.d("PangleMediationAdapter", "GDPR consent " + consent);
    }
}

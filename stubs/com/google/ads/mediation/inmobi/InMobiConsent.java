/* Stand-in for the InMobi mediation adapter's consent holder, not served here: takes the consent and keeps nothing. */
package com.google.ads.mediation.inmobi;

import android.util.Log;
import org.json.JSONObject;

public final class InMobiConsent {
    private InMobiConsent() { }

    public static void updateGDPRConsent(JSONObject consent) {
        Log.d("InMobiConsent", "consent " + consent);
    }
}

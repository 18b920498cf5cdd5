/* Stand-in for the AdColony SDK's app options, not served here: takes the privacy settings and keeps nothing. */
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyAppOptions {
    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        Log.d("AdColonyAppOptions", framework + " required " + required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        Log.d("AdColonyAppOptions", framework + " consent " + consent);
        return this;
    }
}

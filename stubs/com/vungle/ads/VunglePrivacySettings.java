/* Stand-in for Vungle's privacy settings, not served here: takes the consent and keeps nothing. */
package com.vungle.ads;

import android.util.Log;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() { }

    public static void setGDPRStatus(boolean optedIn, String consentMessageVersion) {
        Log.d("VunglePrivacySettings", "GDPR " + optedIn + " " + consentMessageVersion);
    }

    public static void setCCPAStatus(boolean optedIn) {
        Log.d("VunglePrivacySettings", "CCPA " + optedIn);
    }
}

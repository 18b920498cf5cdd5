/* Stand-in for the InMobi SDK entry class, not served here: the consent key the app sets. */
package com.inmobi.sdk;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private InMobiSdk() { }
}

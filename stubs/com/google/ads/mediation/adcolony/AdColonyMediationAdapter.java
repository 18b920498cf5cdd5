/* Stand-in for the AdColony mediation adapter, not served here: hands out its one app options object. */
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public final class AdColonyMediationAdapter {
    private static final AdColonyAppOptions APP_OPTIONS = new AdColonyAppOptions();

    private AdColonyMediationAdapter() { }

    public static AdColonyAppOptions getAppOptions() {
        return APP_OPTIONS;
    }
}

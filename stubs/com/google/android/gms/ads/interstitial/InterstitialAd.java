/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: an interstitial ad (see FullScreenAd for what it does). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answerLoad(callback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) { showThen(null); }
}

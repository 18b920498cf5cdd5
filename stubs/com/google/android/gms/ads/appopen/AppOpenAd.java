/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: an app-open ad (see FullScreenAd for what it does). */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        answerLoad(callback, new AppOpenAd(adUnitId));
    }

    public void show(Activity activity) { showThen(null); }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> { }
}

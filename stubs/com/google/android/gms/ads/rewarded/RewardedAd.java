/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: a rewarded ad; when shown it reports its reward (1 "reward") before it is dismissed. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answerLoad(callback, new RewardedAd(adUnitId));
    }

    public void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener) { }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showThen(() -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}

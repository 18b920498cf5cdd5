/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: the reward a rewarded ad grants. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public RewardItem(int amount, String type) { }
}

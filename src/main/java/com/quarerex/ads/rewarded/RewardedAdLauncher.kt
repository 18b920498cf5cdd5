/*
 * Opens RewardedAdActivity for a feature and source screen with fade animations, wrapped in a
 * Completable so the caller decides when it runs.
 */
package com.quarerex.ads.rewarded

import android.app.ActivityOptions
import androidx.activity.ComponentActivity
import app.billing.PremiumFeature
import io.reactivex.rxjava3.core.Completable

class RewardedAdLauncher {

    fun launchDeferred(
        activity: ComponentActivity,
        feature: PremiumFeature,
        screenSource: String,
    ): Completable = Completable.fromCallable {
        // fromCallable defers startActivity until subscription; each subscribe opens a new
        // instance of the screen.
        activity.startActivity(
            RewardedAdActivity.createIntent(activity, feature, screenSource),
            ActivityOptions.makeCustomAnimation(
                activity,
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            ).toBundle()
        )
    }
}

/*
 * Decides whether the user may use a premium feature, counting either a premium membership or a
 * reward registered for that feature. observeAccess takes one value from each source and ORs them.
 * observeAvailability keeps ORing the latest values as either source changes.
 * ensureFeatureAvailable turns the one-shot check into a Completable, and the remaining methods
 * delegate to the rewarded-ad launcher and the reward registry.
 */
package com.quarerex.premium

import androidx.activity.ComponentActivity
import app.billing.PremiumFeature
import app.billing.PremiumManager
import com.quarerex.ads.rewarded.RewardedAdLauncher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.Singles
import app.rewarded.RewardRegistry
import app.rx.RxCompletables as CompletableConditions

class PremiumFeatureManager(
    private val premiumManager: PremiumManager,
    private val rewardAdRegistry: RewardRegistry,
) {

    /**
     * Determines if a premium feature or its reward is available.
     *
     * @param feature A premium feature to check.
     * @return A single item. True indicates user access, false otherwise.
     */
    fun observeAccess(feature: PremiumFeature): Single<Boolean> {
        val premiumManagerFeature = premiumManager.firstValue()
        val rewardedAdFeature =
            rewardAdRegistry.observeFeature(feature)
        // Zip waits for both singles and fails if either fails. For example, a non-member (false)
        // with a registered reward (true) still gets access (true).
        return Singles.zip(premiumManagerFeature, rewardedAdFeature)
            .map { (isPremiumMember, isRewardedAdAvailable) ->
                isPremiumMember || isRewardedAdAvailable
            }
    }

    fun observeAvailability(feature: PremiumFeature): Observable<Boolean> {
        val premiumFeatureAvailable = premiumManager.stateStream
        val rewardFeatureAvailable = rewardAdRegistry.containsFeature(feature)
        // combineLatest emits nothing until both streams have emitted once. After that it emits
        // again on every change from either stream.
        return Observables.combineLatest(premiumFeatureAvailable, rewardFeatureAvailable)
            .map { (isPremiumMember, isRewardAvailable) ->
                isPremiumMember || isRewardAvailable
            }
    }

    /**
     * Created once per manager and reused for every requestRewardedAd call.
     */
    private val rewardedAdLauncher = RewardedAdLauncher()

    fun requestRewardedAd(
        activity: ComponentActivity,
        feature: PremiumFeature,
        screenSource: String,
    ): Completable {
        return rewardedAdLauncher.launchDeferred(activity, feature, screenSource)
    }

    /**
     * Removes the registry entry with this id. This can turn later access checks for that feature
     * back to false unless the user is a member.
     */
    fun grantReward(id: Int) {
        rewardAdRegistry.removeFeatureById(id)
    }

    fun ensureFeatureAvailable(feature: PremiumFeature): Completable {
        // The boolean from observeAccess is passed to completeIf together with a new
        // FeatureIsNotAvailableException, which is the error used when access is false.
        return observeAccess(feature)
            .flatMapCompletable { isAvailable ->
                CompletableConditions.completeIf(isAvailable, FeatureIsNotAvailableException())
            }
    }

    class FeatureIsNotAvailableException(message: String? = null) : Exception(message)
}

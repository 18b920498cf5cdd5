/*
 * Unlocks a premium feature through a rewarded ad. It fetches an ad from RewardedAdManager, shows
 * it for the feature's slot, records the feature in RewardRegistry once a reward arrives, and
 * publishes failures to rewardSubject. eligibility reports whether the manager is loading or
 * showing.
 */
package app.rewarded

import adslot.AdSlot
import ads.RewardedAdWrapper
import android.app.Activity
import androidx.lifecycle.ViewModel
import com.quarerex.premium.PremiumFeatureManager
import java.util.Optional
import app.billing.PremiumFeature
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject

class    RewardedViewModel(
    private val appRewardedAdManager: RewardedAdManager,
    private val premiumFeatureManager: PremiumFeatureManager,
    private val rewardAdRegistry: RewardRegistry
) : ViewModel() {
    /**
     * Starts empty so new observers first see no error; each failure below replaces it with the
     * throwable.
     */
    private val rewardSubject = BehaviorSubject.createDefault<Optional<Throwable>>(Optional.empty())
    /**
     * True if either manager stream is true; startWithItem(false) gives a value before
     * combineLatest has one from both.
     */
    private val eligibility: Observable<Boolean> =
        Observable.combineLatest(
            appRewardedAdManager.loadingObservable,
            appRewardedAdManager.showingObservable,
            BiFunction { first: Boolean, second: Boolean -> first or second }
        )
            .startWithItem(false)
    private val rewardStatus: Observable<Optional<Throwable>> = rewardSubject

    fun getRewardStatus(): Observable<Optional<Throwable>> = rewardStatus

    fun getEligibility(): Observable<Boolean> = eligibility

    fun observeFeature(feature: PremiumFeature): Observable<Boolean> =
        premiumFeatureManager.observeAvailability(feature)

    fun showAndGrant(activity: Activity, feature: PremiumFeature): Completable =
        appRewardedAdManager.getAd()
            .flatMap { appRewardedAdManager.showRewardedAd(activity, it as RewardedAdWrapper, AdSlot.forFeature(feature)) }
            .doOnError { rewardSubject.onNext(Optional.ofNullable(it)) }
            .flatMapMaybe { reward ->
                reward.doOnSuccess { rewardAdRegistry.addFeature(feature) }
                    .doOnError { rewardSubject.onNext(Optional.ofNullable(it)) }
                    .cache()
            }
            .ignoreElement()
}

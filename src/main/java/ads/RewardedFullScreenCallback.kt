/*
 * Bridges rewarded ad callbacks to Rx. Once the ad is shown, the show emitter receives a Maybe
 * that emits the earned reward, or completes empty if the ad is dismissed first. A failed show
 * errors the emitter, and clicks feed the caller's subject.
 */
package ads

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.MaybeSubject

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import io.brirovan.android.rx.ads.exception.AdException

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.SingleEmitter

class RewardedFullScreenCallback(
    private val showEmitter: SingleEmitter<Maybe<RewardItem>>,
    private val clickSubject: BehaviorSubject<Unit>,
) : FullScreenContentCallback(),
    OnUserEarnedRewardListener {

    /**
     * Terminal after its first signal, so a dismissal after the reward does not erase it, and a
     * reward after dismissal is dropped.
     */
    private val rewardSubject = MaybeSubject.create<RewardItem>()

    override fun onAdClicked() {
        clickSubject.onNext(Unit)
    }

    override fun onAdDismissedFullScreenContent() {
        rewardSubject.onComplete()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        showEmitter.onError(AdException(adError))
    }

    override fun onAdShowedFullScreenContent() {
        showEmitter.onSuccess(rewardSubject)
    }

    override fun onUserEarnedReward(rewardedItem: RewardItem) {
        rewardSubject.onSuccess(rewardedItem)
    }
}

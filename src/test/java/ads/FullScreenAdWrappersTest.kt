/*
 * Tests the ad wrappers in two ways. The first two tests build the show callbacks inside
 * Single.create and call their methods by hand to drive the flow. The last two load real wrappers
 * under Robolectric, and idle() runs the main looper so the posted load and show callbacks fire
 * before results are read. All tests share one application context and one activity built without
 * setup.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import io.brirovan.android.rx.ads.exception.AdException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Rx wrappers of full-screen ads: a show hands out the dismissal only once the ad is shown,
 * a failed show errors, the rewarded show gives the reward, and listeners are dropped when done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullScreenAdWrappersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()

    /**
     * Runs every task queued on the main looper so that asynchronous ad callbacks complete
     * synchronously in the test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showCallbackHandsOutTheDismissalOnlyAfterTheAdIsShown() {
        val clicks = PublishSubject.create<Unit>()
        val clicked = clicks.test()
        lateinit var callback: AppOpenShowCallback
        // test() subscribes at once, so Single.create runs its block and callback is set before
        // the next line uses it.
        val show = Single.create<Completable> { callback = AppOpenShowCallback(it, clicks) }.test()
        show.assertNoValues()
        // A click before the show still reaches the clicks subject.
        callback.onAdClicked()
        clicked.assertValueCount(1)
        callback.onAdShowedFullScreenContent()
        // The emitted value is the dismissal Completable; it must stay open until
        // onAdDismissedFullScreenContent.
        val dismissal = show.values().single().test()
        dismissal.assertNotComplete()
        callback.onAdDismissedFullScreenContent()
        dismissal.assertComplete()

        val failed = Single.create<Completable> {
            // AdError code 3 with message "no fill" must surface as AdException carrying that
            // message.
            AppOpenShowCallback(it, clicks).onAdFailedToShowFullScreenContent(AdError(3, "no fill", "test"))
        }.test()
        failed.assertError { it is AdException && it.message == "no fill" }
    }

    @Test
    fun rewardedCallbackGivesTheRewardOrNothingWhenDismissedWithout() {
        val clicks = BehaviorSubject.create<Unit>()
        lateinit var callback: RewardedFullScreenCallback
        val show = Single.create<Maybe<RewardItem>> { callback = RewardedFullScreenCallback(it, clicks) }.test()
        callback.onAdShowedFullScreenContent()
        // The Single emits the reward Maybe once the ad is shown; onUserEarnedReward then fills
        // it.
        val reward = show.values().single().test()
        val coins = RewardItem(5, "coins")
        callback.onUserEarnedReward(coins)
        reward.assertValue(coins)

        lateinit var unrewarded: RewardedFullScreenCallback
        val second = Single.create<Maybe<RewardItem>> { unrewarded = RewardedFullScreenCallback(it, clicks) }.test()
        unrewarded.onAdShowedFullScreenContent()
        val none = second.values().single().test()
        // Dismissed without onUserEarnedReward, the Maybe completes empty.
        unrewarded.onAdDismissedFullScreenContent()
        none.assertComplete().assertNoValues()
    }

    @Test
    fun appOpenAndInterstitialShowsCompleteOnDismissalAndClearTheirCallback() {
        val appOpen = AppOpenAdWrapper.load(context, "unit", AdRequest.Builder().build()).test()
        idle()
        val appOpenAd = appOpen.values().single()
        // flatMapCompletable waits for the dismissal as well as the show, so completion means the
        // ad was shown and dismissed during idle().
        val appOpenShow = appOpenAd.show(activity).flatMapCompletable { it }.test()
        idle()
        appOpenShow.assertComplete()
        // The wrapper has to clear its FullScreenContentCallback once the show ends.
        assertNull(appOpenAd.ad.fullScreenContentCallback)

        val interstitial = InterstitialAdWrapper.load(context, "unit", AdRequest.Builder().build()).test()
        idle()
        val interstitialAd = interstitial.values().single()
        val interstitialShow = interstitialAd.show(activity).flatMapCompletable { it }.test()
        idle()
        interstitialShow.assertComplete()
        assertNull(interstitialAd.ad.fullScreenContentCallback)
    }

    @Test
    fun rewardedShowGivesTheRewardAndPaidListenerLivesOnlyWhileObserved() {
        val loaded = RewardedAdWrapper.load(context, "unit", AdRequest.Builder().build()).test()
        idle()
        val wrapper = loaded.values().single()
        // flatMapMaybe unwraps the reward Maybe, so one value followed by completion means a
        // reward was given.
        val reward = wrapper.show(activity).flatMapMaybe { it }.test()
        idle()
        reward.assertValueCount(1).assertComplete()

        val paid = wrapper.paidEvents.test()
        // Subscribing to paidEvents installs the ad's OnPaidEventListener, and disposing must
        // remove it again.
        assertNotNull(wrapper.ad.onPaidEventListener)
        paid.dispose()
        assertNull(wrapper.ad.onPaidEventListener)
        assertEquals(0, paid.values().size)
    }
}

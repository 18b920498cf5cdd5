/*
 * Shows a full-screen dialog that offers a premium feature either through a rewarded ad or through
 * buying premium. onCreate reads the feature from the launch intent. It then combines three
 * view-model streams into one state, which switches the screen between the dialog, a progress view
 * and an error view. Button clicks and back presses go through the view model's eligibility
 * stream. Every subscription is added to the onStopDisposables container.
 */
package com.quarerex.ads.rewarded

import abtest.AdType
import app.limit.LimitDialogAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.work.impl.foreground.PPCY.JyOtAvFay
import app.billing.PremiumFeature
import com.quarerex.R
import com.quarerex.ads.config.AdConditions
import com.quarerex.infrastructure.premium.PremiumActivity
import com.google.android.gms.ads.AdRequest
import app.databinding.ProgressScreenBinding
import extensions.getNumber
import io.brirovan.android.rx.ads.exception.LoadAdException
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import app.logging2.logCompletable
import app.logging2.tagOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.screen.PremiumSource
import app.remoteconfig.PreferencesRepository
import app.rewarded.RewardedViewModel
import timber.log.Timber
import java.util.Optional

class RewardedAdActivity : AppCompatActivity() {

    lateinit var binding: ProgressScreenBinding
    private lateinit var premiumFeature: PremiumFeature
    private lateinit var sourceScreen: String

    private val lifecycleDisposable by lazy { LifecycleDisposable.of(this) }
    private val viewModel: RewardedViewModel by viewModel()
    private val analytics: LimitDialogAnalytics by inject()
    private val adManager: PreferencesRepository by inject()
    /**
     * Read once on first use, so the layout chosen for this instance stays fixed while it is
     * shown, even if the stored variant changes.
     */
    private val adType by lazy { adManager.variantOfPremiumFeatureDialog }
    private val isAdTypeA by lazy { adType == AdType.A }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ProgressScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the
        // full-screen dialog can draw under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Must run before observeStates, which reads premiumFeature; reading it while unset would
        // throw.
        readFeatureFromIntent()
        // The intent could not be read and the activity is already finishing
        if (!::premiumFeature.isInitialized) return

        observeStates()

        with(binding) {
            backContainer.setOnClickListener(::onDismissClick)
            secondButton.setOnClickListener(::onOkClick)
            firstButton.setText(
                when (adType) {
                    AdType.A, AdType.B -> R.string.ad_limit_state_uploaded_watch_ad_button
                    AdType.C -> R.string.x_ad_limit_state_uploaded_watch_ad_button
                }
            )
            firstButton.setOnClickListener(::onBuyPremiumClick)
            // This is the initial visibility only; updateViews later sets the watch button from
            // the eligible and watched flags, whatever the ad type.
            thirdButton.isVisible = isAdTypeA
            thirdButton.setOnClickListener { onWatchAdClick(thirdButton) }
        }

        analytics.logShow(sourceScreen)
    }

    /**
     * Back does not finish at once; it waits on the same eligibility check as the OK and dismiss
     * buttons.
     */
    override fun onBackPressed() {
        observeAndFinish()
    }

    /**
     * Closes the screen only once eligibility emits false; true values are dropped, so while the
     * stream emits nothing but true the activity stays open.
     */
    private fun observeAndFinish() {
        viewModel.getEligibility()
            .filter { !it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
                // The fade matches the one RewardedAdLauncher uses when it opens this screen.
                overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
            .addTo(lifecycleDisposable.onStopDisposables)
    }

    private fun onOkClick(view: View) = observeAndFinish()

    private fun onDismissClick(view: View) = observeAndFinish()

    private fun onBuyPremiumClick(view: View) {
        analytics.logBuyClick(sourceScreen)
        startPremiumActivity()
    }

    private fun onWatchAdClick(button: Button) {
        analytics.logWatchClick(sourceScreen)
        // onErrorComplete turns a failed show-and-grant into plain completion, so subscribe needs
        // no error handler and a failure cannot crash the activity.
        viewModel.showAndGrant(this, premiumFeature)
            .logCompletable(tagOf(button, "runLoadAndShowAd"))
            .onErrorComplete()
            .subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)
    }

    private fun startPremiumActivity() {
        startActivity(PremiumActivity.createIntent(this, PremiumSource.LIMIT))
    }

    private fun readFeatureFromIntent() {
        val feature = try {
            // Any failure lands in the catch, whether from a missing extra or from an exception in
            // fromId. The activity then finishes and premiumFeature stays unset, which onCreate
            // checks.
            intent.extras?.getNumber(JyOtAvFay.GxFRatmYlt)?.toInt()
                ?.let { PremiumFeature.fromId(it) }
                ?: throw IllegalArgumentException("Null feature name")
        } catch (e: Throwable) {
            Timber.d(e, "Error starting rewarded ad activity")
            finish()
            return
        }
        premiumFeature = feature
        // sourceScreen is only assigned when the screen extra is present.
        intent.getStringExtra(SCREEN_KEY)?.let { sourceScreen = it }
    }

    private fun observeStates() {
        // The first value, from observeFeature, becomes the eligible flag, and the second, from
        // eligibility, becomes the watched flag. Nothing renders until all three streams have
        // emitted at least once.
        Observable.combineLatest(
            viewModel.observeFeature(premiumFeature),
            viewModel.getEligibility(),
            viewModel.getRewardStatus(),
            ::Triple
        )
            // Only the most recent state is rendered
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread(), false, 1)
            .subscribe({ (eligible, watched, error: Optional<Throwable>) ->
                if (error.isPresent) {
                    // An error carried by rewardStatus wins over both flags. An error thrown by
                    // the combined stream itself goes to the same handler but ends the
                    // subscription.
                    showErrorState(error.get())
                } else {
                    updateViews(eligible, watched)
                }
            }, this::showErrorState)
            .addTo(lifecycleDisposable.compositeDisposable)
    }

    private fun showErrorState(it: Throwable) = with(binding) {
        caption.text = getString(R.string.ad_limit_state_error_caption)
        titleText.text = getErrorMessage(it)

        animationView.pauseAnimation()
        overlayLayout.isVisible = false
        scrollView.isVisible = true
        secondButton.isVisible = true
        firstButton.isVisible = false
        thirdButton.isVisible = false
    }

    /**
     * Only LoadAdException gets a code-specific text; every other error fills the generic message
     * with a fixed argument in place of an ad error code.
     */
    private fun getErrorMessage(it: Throwable): String = when (it) {
        is LoadAdException -> getLoadAdExceptionMessage(it)
        is AdConditions.MobileAdsNotAvailableException -> getString(R.string.ad_limit_state_error_message, 999)
        else -> getString(R.string.ad_limit_state_error_message, 0)
    }

    private fun getLoadAdExceptionMessage(it: LoadAdException) = when (it.code) {
        // Internal and network errors share the network text; any unlisted code is shown as a raw
        // number inside the generic message.
        AdRequest.ERROR_CODE_INTERNAL_ERROR,
        AdRequest.ERROR_CODE_NETWORK_ERROR -> getString(R.string.ad_limit_state_error_network)
        AdRequest.ERROR_CODE_NO_FILL -> getString(R.string.ad_limit_state_error_no_fill)
        else -> getString(R.string.ad_limit_state_error_message, it.code)
    }

    /**
     * Example: with eligible=false and watched=false, the caption is the not-eligible one, the
     * animation pauses and the dialog shows buy and watch buttons with OK hidden. With
     * watched=true, every button hides and the progress view shows. The dialog becomes INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    private fun updateViews(eligible: Boolean, watched: Boolean) = with(binding) {
        caption.text = getString(
            if (eligible) R.string.ad_limit_state_uploaded_caption
            else R.string.ad_limit_state_not_eligible_caption
        )
        titleText.text = getString(
            if (eligible) R.string.to_save_this_photo
            else when (adType) {
                AdType.A -> R.string.x_to_save_this_photo
                AdType.B, AdType.C -> R.string.watch_ad_and_save_this_photo
            }
        )
        subtitleText.text = getString(premiumFeature.messageResId)

        if (eligible) animationView.resumeAnimation() else animationView.pauseAnimation()

        overlayLayout.isVisible = watched
        scrollView.visibility = if (!watched) View.VISIBLE else View.INVISIBLE
        secondButton.isVisible = eligible && !watched
        firstButton.isVisible = !eligible && !watched
        thirdButton.isVisible = !eligible && !watched
    }

    companion object {

        private const val FEATURE_KEY = "FEATURE_KEY"
        private const val SCREEN_KEY = "SCREEN_KEY"

        fun createIntent(
            activity: Activity,
            feature: PremiumFeature,
            sourceScreen: String?,
        ): Intent {
            val intent = Intent(activity, RewardedAdActivity::class.java)
            // The feature is stored as its ordinal. sourceScreen may be null, and then
            // readFeatureFromIntent leaves sourceScreen unassigned.
            intent.putExtra(JyOtAvFay.GxFRatmYlt, feature.ordinal)
            intent.putExtra(SCREEN_KEY, sourceScreen)
            return intent
        }
    }
}

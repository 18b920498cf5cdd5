/*
 * Runs a swipeable intro: a pager shows tips from the view model, and the Next and Skip buttons,
 * the back key or swiping to the final pager item end it. Ending stores the intro-shown flag, then
 * waits for the banner consent result and opens either the premium screen or the main screen. A
 * consent form request starts in onCreate and lives until the activity stops. Every exit path
 * opens MainActivity and finishes this activity; the premium path does so only once the premium
 * screen returns its result.
 */
package com.quarerex.infrastructure.intro

import app.analytics.AdAnalytics as AdManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.ViewPager
import app.ui.banner.BannerActivity
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.infrastructure.main.MainActivity
import com.quarerex.infrastructure.premium.PremiumContract
import app.tips.TipsListViewModel
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.Singles
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.di.PreferenceKeys
import premium.screen.PremiumSource as CloseButtonDescription
import premium.screen.PremiumScreenInput
import premium.screen.PremiumScreenOutput
import app.rx.state.RxValueState
import app.databinding.IntroActivityBinding

class IntroActivity : BannerActivity<IntroActivityBinding>() {

    private val actionNextView get() = binding.root.findViewById<View>(R.id.actionNext)
    private val actionSkipView get() = binding.root.findViewById<View>(R.id.actionSkip)
    private val indicatorView get() = binding.indicator
    private val pager get() = binding.pager

    val isNavigationLocked: Boolean = false

    override val layoutId: Int = R.layout.activity_intro

    private val introViewModel by viewModel<TipsListViewModel>()

    /**
     * Set to true each time the intro ends, whichever way it ends.
     */
    private val introShownState: RxValueState<Boolean> by inject(named(PreferenceKeys.INTRO_SHOWN))

    private val adConsentTracker by inject<AdConsentTracker>()

    private val lifecycleDisposable by lazy { LifecycleDisposable.create(this) }

    private var introEnded = false

    /**
     * Registered as a field initializer so that the registration happens before the activity is
     * started, as registerForActivityResult requires.
     */
    private val premiumLauncher: ActivityResultLauncher<PremiumScreenInput> =
        registerForActivityResult(PremiumContract) { premiumScreenOutput ->
            handlePremiumScreenResult(premiumScreenOutput)
        }

    /**
     * Back counts as finishing on the last regular page and as skipping elsewhere, and in both
     * cases it ends the intro. The default back handling is not called.
     */
    override fun onBackPressed() {
        if (introEnded) return
        if (isLastPage()) {
            adManager.onIntroFinished()
        } else {
            adManager.onIntroSkipped()
        }
        finishIntro()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = introViewModel
        setupPager()
        setupButtons()
        // The second consent step starts only after the first one completes. The subscription is
        // added to the stop disposables.
        adConsentTracker
            .requestConsentInfoUpdate(this)
            .andThen(adConsentTracker.loadAndShowConsentForm(this))
            .toObservable<Unit>()
            .subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)
    }

    override fun onStop() {
        super.onStop()
        // The stop drops the pending consent read, so the intro can be ended again on return.
        introEnded = false
    }

    private fun finishIntro() {
        if (introEnded) return
        introEnded = true
        introShownState.set(true)
        observeConsentResult()
    }

    /**
     * Each consentCompleted emission is moved to the main thread before navigateAfterConsent runs,
     * because that method starts activities.
     */
    private fun observeConsentResult() {
        Singles.zip(adConsentTracker.canRequestAds(), bannerSettings.firstValue())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { (consent, isPremium) ->
                Completable.fromAction { navigateAfterConsent(consent, isPremium) }
            }
            .toObservable<Unit>()
            .subscribe()
            .addDisposable()
    }

    private fun navigateAfterConsent(consent: Boolean, isPremium: Boolean) {
        // Only a premium user who has not given consent sees the premium screen, with the intro
        // close button. For example, isPremium true and consent false opens it, and every other
        // combination goes straight to MainActivity.
        if (isPremium && !consent) {
            premiumLauncher.launch(PremiumScreenInput(CloseButtonDescription.INTRO, true))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * The output is ignored, so whatever the premium screen returns, the main screen opens next.
     */
    private fun handlePremiumScreenResult(output: PremiumScreenOutput) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // The last two entries of the items list are not regular intro pages.
    private fun isLastPage() = pager.currentItem == introViewModel.items.size - 2

    private fun goToNextPage() {
        // The move is animated, and the page listener then updates the tip and the indicator.
        pager.setCurrentItem(pager.currentItem + 1, true)
    }

    private fun setupButtons() {
        actionNextView.setOnClickListener { onNextClicked(it) }
        actionSkipView.setOnClickListener { onSkipClicked(it) }
    }

    /**
     * With 5 items, the regular pages are 0 to 2. Next on page 2 ends the intro, and on any other
     * page it advances one page.
     */
    private fun onNextClicked(view: View) {
        if (introEnded) return
        if (isLastPage()) {
            adManager.onIntroFinished()
            finishIntro()
        } else {
            goToNextPage()
        }
    }

    private fun onSkipClicked(view: View) {
        if (introEnded) return
        adManager.onIntroSkipped()
        finishIntro()
    }

    private fun setupPager() {
        // Applies the view model binding now, so the pager is populated before the listener is
        // added and the indicator is counted.
        binding.executePendingBindings()
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                introViewModel.showTip(position)
                indicatorView.setCurrentPosition(position)
                // Swiping onto the final item also ends the intro as finished. For example, with 5
                // items this happens at index 4.
                if (!introEnded && position == introViewModel.items.size - 1) {
                    adManager.onIntroFinished()
                    finishIntro()
                }
            }
        })
        // The two extra entries get no indicator, so 5 items show 3 indicators.
        indicatorView.setIndicatorsCount(introViewModel.items.size - 2)
    }
}

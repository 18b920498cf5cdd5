/*
 * Splash screen that, on creation, starts a consent request and separately decides where to go
 * next: if ads cannot be requested it opens the intro screen, otherwise it tries to load and show
 * an app-open ad and then opens the main screen. Both Rx chains go into the same composite
 * disposable, and errors in either chain are absorbed instead of failing it.
 */
package com.quarerex.infrastructure.splash

import android.content.Intent
import android.os.Bundle
import app.splash.SplashViewModel as AdsViewModel
import ads.AppOpenAdWrapper as LoadedAppOpenAd
import base.BaseActivity
import com.quarerex.R
import com.quarerex.infrastructure.intro.IntroActivity
import com.quarerex.infrastructure.main.MainActivity
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.logging2.TaggedLogger as OperationLog
import app.logging2.logSingle
import rxretry.retryWithDelay

class SplashActivity : BaseActivity() {

    private val adManager: AdsViewModel by viewModel()

    private val disposables by lazy { LifecycleDisposable.from(this) }

    private var splashShown = false

    override val shouldShowAppOpenAd: Boolean
        get() = splashShown

    private fun operationLog(operation: String) = OperationLog("SplashActivity", operation)

    private fun showAppOpenAd(ad: LoadedAppOpenAd) =
        adManager.showAppOpenAd(this, ad).logSingle(operationLog("show app open ad"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val disposable = disposables.compositeDisposable

        // Consent is retried with a one-second delay and a count of 10, using ConsentErrorFilter
        // to map retryable form errors to null; any error still left afterwards is dropped by
        // onErrorComplete.
        adManager.requestConsent(this)
            .retryWithDelay(1L, TimeUnit.SECONDS, true, 10, ConsentErrorFilter::filterConsentError)
            .onErrorComplete()
            .subscribe()
            .addTo(disposable)

        // This chain is not ordered after the consent request above. A false result selects
        // SHOW_INTRO; otherwise any failure to load or show the ad still ends in START_APP, and
        // onErrorReturnItem does the same if canRequestAds itself fails.
        adManager.canRequestAds()
            .flatMap { canRequestAds ->
                if (!canRequestAds)
                    Single.just(Action.SHOW_INTRO)
                else
                    adManager.loadAppOpenAdWithTimeout()
                        .flatMapSingle(::showAppOpenAd)
                        .flatMapCompletable { it }
                        .onErrorComplete()
                        .toSingleDefault(Action.START_APP)
            }
            .onErrorReturnItem(Action.START_APP)
            .flatMapCompletable { action ->
                when (action) {
                    Action.SHOW_INTRO -> buildIntroCompletable()
                    Action.START_APP -> buildStartAppCompletable()
                }
            }
            .subscribe()
            .addTo(disposable)
    }

    private fun buildStartAppCompletable(): Completable =
        Completable.fromCallable {
            // The isFinishing check stops a late emission from launching MainActivity after the
            // splash is already closing, and finish removes the splash so pressing back does not
            // return to it.
            if (!isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            Unit
        }

    private fun buildIntroCompletable(): Completable =
        Completable.fromCallable {
            if (!isFinishing) {
                startActivity(Intent(this, IntroActivity::class.java))
                finish()
            }
            Unit
        }

    private enum class Action {
        SHOW_INTRO,

        START_APP
    }
}

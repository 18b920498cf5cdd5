/*
 * Hooks into the activity and fragment lifecycles to preload interstitial ads. Fragment callbacks
 * are added when a FragmentActivity starts and removed when it stops, so a fragment resumed in
 * between triggers a load attempt. A resumed AdHost that wants ads also triggers one. Each attempt
 * waits for initialization and verifyAdLoad, runs on the computation scheduler, logs and swallows
 * errors, and is held in a CompositeDisposable that unregisterCallbacks clears. Starting
 * SplashActivity logs analytics and resets the load count.
 */
package app.interstitial

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics.AdAnalytics
import app.ui.AdHost
import com.quarerex.ads.config.AdConditions
import com.quarerex.infrastructure.splash.SplashActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class InterstitialLifecycleHandler(
    private val interstitialAdManager: InterstitialAdManager,
    private val adConditions: AdConditions,
    private val adAnalytics: AdAnalytics
) {
    private val disposables = CompositeDisposable()

    fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun unregisterCallbacks(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // clear() disposes of pending loads but leaves the container usable, so callbacks can be
        // registered again later.
        this.disposables.clear()
    }

    // Preloads the interstitial once the ad conditions allow it
    private fun loadAd() {
        // The stages run in order, and an error at any of them (initialization, verification or
        // fetch) is logged and turned into completion. Because of that, the bare subscribe() never
        // receives an error.
        val disp = adConditions.awaitInitialized()
            .andThen(adConditions.interstitial.verifyAdLoad())
            .andThen(interstitialAdManager.fetchAd())
            .ignoreElement()
            .doOnError(LoadErrorLogger)
            .onErrorComplete()
            .subscribeOn(Schedulers.computation())
            .subscribe()
        disposables.add(disp)
    }

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            loadAd()
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity is FragmentActivity) {
                // Passing true also covers fragments in child fragment managers, so nested
                // fragment resumes trigger loads as well.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    fragmentCallbacks,
                    true
                )
            }
            if (activity is SplashActivity) {
                adAnalytics.onSplashStarted()
                interstitialAdManager.resetLoadCount()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity is FragmentActivity) {
                // This mirrors the registration in onActivityStarted, so a stopped activity's
                // fragments no longer trigger loads.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                    fragmentCallbacks
                )
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is AdHost && activity.shouldShowAd()) loadAd()
        }
    }

    private object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.d("Could not load ad: $it")
        }
    }
}

/*
 * A base activity that inflates a data-binding layout and runs one banner ad in an optional
 * FrameLayout container. During onCreate, setupBanner builds a BannerAdController from lazily
 * resolved dependencies and loads the subclass's default slot and banner type. It then registers
 * fragment lifecycle callbacks that call syncBannerAd, so each fragment that reaches the callback
 * publishes its own slot and type to the same controller. Subscriptions added through
 * addDisposable are collected in one container that is cleared on every onStop. The banner load
 * subscription is handed over together with lifecycleDisposable.onStopDisposables.
 */
package app.ui.banner

import ads.banner.BannerAdController

import app.analytics.AdAnalytics as AdManager

import adslot.AdSlot
import ads.placement.AdUnitProvider

import ads.banner2.BannerAdType

import app.billing.PremiumManager
import app.compare.CompareFragment
import app.compress.quality.QualityFragment
import app.compressvideo.CompressVideoFragment
import app.feedback.FeedbackFragment
import app.filelist.FileListFragment
import app.interstitial.InterstitialAdManager
import app.jobs.JobRunningFragment
import app.pick.jobs.ResultListFragment as ResultFragment
import app.preview2.PreviewFragment
import app.progress.ProgressFragment
import app.rate.RateFragment
import app.remoteconfig.PreferencesRepository
import app.resolution.ResolutionFragment
import app.sizelist.FileSizeFragment
import app.smaller.SmallerFragment
import app.tutorials.TutorialsFragment
import aldetor.AldeTorFragment
import crop.CropFragment
import settings.SettingsFragment
import ui.listener.OurAppsFragment

import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.ads.config.AdConditions

import io.brirovan.common.rx.android.LifecycleDisposable

import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Subclasses must supply layoutId. They may override placement, bannerSlot, collapsible and
 * containerId, and no banner work happens unless containerId finds a FrameLayout.
 */
abstract class BannerActivity<B : ViewDataBinding> : AppCompatActivity(), BannerHost {

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * A config is built only when both this and a slot are non-null; otherwise null goes to the
     * controller.
     */
    protected open val placement: BannerAdType? = null

    protected open val bannerSlot: AdSlot? = null

    protected open val collapsible: Boolean = false

    /**
     * Fixed at true, and it is the value isBannerEnabled reports.
     */
    private val bannerEnabled = true

    @get:IdRes
    protected open val containerId: Int? = null

    /**
     * Assigned in onCreate before setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * Filled by addDisposable and emptied by f() in onStop.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null when containerId is null or no view with that id exists in the content view.
     */
    private val findBannerContainer: FrameLayout?
        get() = containerId?.let(::findViewById)

    // In landscape the job screen always uses an anchored adaptive banner.
    private fun resolveLandscapePlacement(): BannerAdType? {
        // Despite its name this is a Boolean that is true only in landscape; portrait takes
        // whatever getAnimationBannerType2 returns.
        val orientation = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return if (orientation) BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType else billingManager.animationBannerType
    }

    private fun setupBanner() {
        // Without a container the method returns before any controller or fragment callback
        // exists, so syncBannerAd never runs.
        val container = findBannerContainer ?: return
        val controller = BannerAdController(
            viewContainer = container,
            adConditions = adConditions,
            adConfig = adConfig,
            adAnalytics = adManager,
            premiumManager = bannerSettings
        )

        // The initial load uses the activity-level bannerSlot and placement, before any fragment
        // has been matched.
        controller.loadBannerWithConfig(
                bannerSlot?.let { slot ->
                    placement?.let { bannerType ->
                        BannerAdController.BannerAdConfig(
                            slot = slot,
                            type = bannerType,
                            collapsible = collapsible
                        )
                    }
                }
            ).subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)

        // The true argument makes the callbacks recursive, so nested child fragments also trigger
        // syncBannerAd.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(
                fm: FragmentManager,
                f: Fragment
            ) {
                syncBannerAd(controller, f)
            }
        }, true)
    }

    /**
     * Lets subclasses write value.addDisposable() on a Disposable, so the value is released at the
     * next onStop.
     */
    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    // Picks the banner slot and type for the fragment currently shown.
    private fun syncBannerAd(controller: BannerAdController, currentFragment: Fragment) {
        Timber.d("syncBannerAd currentFragment: $currentFragment")
        // A ProgressFragment publishes nothing, so the previously published config stays in
        // effect.
        if (currentFragment is ProgressFragment) {
            return
        }
        val slot: AdSlot?
        val bannerPlacement: BannerAdType?

        if (currentFragment is JobRunningFragment) {
            slot = AdSlot.JOB_RUNNING
            bannerPlacement = resolveLandscapePlacement()
        } else if (currentFragment is ResultFragment) {
            slot = AdSlot.RESULT
            bannerPlacement = placement
        } else if (currentFragment is CompressVideoFragment) {
            slot = AdSlot.PANDA
            bannerPlacement = placement
        } else if (currentFragment is SmallerFragment) {
            slot = AdSlot.SMALLER
            bannerPlacement = placement
        } else if (currentFragment is CropFragment) {
            slot = AdSlot.RESIZER
            bannerPlacement = placement
        } else if (currentFragment is FileSizeFragment) {
            slot = AdSlot.FILE_SIZE
            bannerPlacement = placement
        } else if (currentFragment is ResolutionFragment) {
            slot = AdSlot.RESOLUTION
            bannerPlacement = placement
        } else if (currentFragment is AldeTorFragment) {
            slot = AdSlot.COMPRESS_MODE
            bannerPlacement = placement
        } else if (currentFragment is QualityFragment) {
            slot = AdSlot.QUALITY
            bannerPlacement = placement
        } else if (currentFragment is FileListFragment) {
            slot = AdSlot.FILE_LIST
            bannerPlacement = placement
        } else if (currentFragment is PreviewFragment) {
            slot = AdSlot.PREVIEW
            bannerPlacement = placement
        } else if (currentFragment is FeedbackFragment) {
            slot = AdSlot.FEEDBACK
            bannerPlacement = placement
        } else if (currentFragment is SettingsFragment) {
            slot = AdSlot.SETTINGS
            bannerPlacement = placement
        } else if (currentFragment is RateFragment) {
            slot = AdSlot.RATE
            bannerPlacement = placement
        } else if (currentFragment is CompareFragment) {
            slot = AdSlot.COMPARE
            bannerPlacement = placement
        } else if (currentFragment is TutorialsFragment) {
            slot = AdSlot.TUTORIALS
            bannerPlacement = placement
        } else if (currentFragment is OurAppsFragment) {
            slot = AdSlot.OUR_APPS
            bannerPlacement = placement
        } else {
            // Unlisted fragments fall back to the activity's own slot, which may be null.
            slot = bannerSlot
            bannerPlacement = placement
        }
        Timber.d("syncBannerAd slot: $slot")
        Timber.d("syncBannerAd type: $bannerPlacement")
        // Null is published when either value is null. For example, a ResultFragment with
        // placement null publishes null rather than a RESULT config.
        controller.publishBannerConfig(
            slot?.let { bannerSlot ->
                bannerPlacement?.let { bannerType ->
                    BannerAdController.BannerAdConfig(
                        slot = bannerSlot,
                        type = bannerType,
                        collapsible = collapsible
                    )
                }
            }
        )
    }

    override fun isBannerEnabled(): Boolean = bannerEnabled

    /**
     * Resolves the string resources and then delegates to showMaterialDialog. The title is skipped
     * when null, and the button defaults to a fixed resource id.
     */
    protected fun showAlert(
        @StringRes msg: Int,
        @StringRes title: Int? = null,
        @StringRes button: Int = 2131886264,
        cancelable: Boolean = false,
        callback: () -> Unit = {}
    ) {
        val title_ = title?.let { getString(it) }
        showMaterialDialog(getString(msg), title_, getString(button), cancelable, callback)
    }

    protected fun showMaterialDialog(
        msg: String, title: String?,
        button: String,
        cancelable: Boolean,
        callback: () -> Unit
    ) {
        val builder = MaterialDialog(this).apply {
            message(text = msg)
            // The dialog gets a title only when one was given.
            title?.let { t ->
                title(text = t)
            }
            cancelable(cancelable)
        }

        // The callback runs only on the positive button. Dismissing a cancelable dialog by other
        // means does not call it.
        builder.positiveButton(text = button) {
            callback()
        }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and attached afterwards through setContentView.
        this.binding = DataBindingUtil.inflate(
            layoutInflater,
            layoutId,
            null,
            false
        )
        // Setting the lifecycle owner lets LiveData-bound expressions in the layout update while
        // the activity is active.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // This must follow setContentView, because the container lookup uses findViewById on the
        // content view.
        setupBanner()
    }

    override fun onStop() {
        super.onStop()
        // Because this runs on every stop, anything added through addDisposable does not survive a
        // stop/start cycle and must be re-added.
        disposables.clear()
    }

    /**
     * This and the following dependencies are resolved on first access through Koin's inject.
     * setupBanner touches most of them during onCreate.
     */
    val billingManager: PreferencesRepository by inject()
    val bannerSettings: PremiumManager by inject()
    private val analytics: InterstitialAdManager by inject()
    /**
     * First created inside setupBanner, that is, during onCreate.
     */
    private val lifecycleDisposable: LifecycleDisposable by lazy {
        LifecycleDisposable.forActivity(this)
    }
    protected val adManager: AdManager by inject()
    protected val adConditions: AdConditions by inject()
    protected val adConfig: AdUnitProvider by inject()
}

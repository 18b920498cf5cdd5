/*
 * Hosts the app's single navigation screen: a drawer with a header, a toolbar, a banner base and
 * one fragment container whose content follows the compression state kept in CompressViewModel.
 * Fragments reach the activity through a MainNavigator that is attached to them as they attach, so
 * their requests for screens, processing, cancelling and results all come back here. syncState is
 * the central step. It reads the current ToolbarMode, gives the launch intent to IntentHandler
 * first, and then swaps in the screen that matches the mode. Rx subscriptions for header, drawer
 * and processing updates are collected in the lifecycle-bound disposables or through
 * addDisposable.
 */
package com.quarerex.infrastructure.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ads.banner2.BannerAdType as BannerType
import app.analytics.AppEventLogger
import app.compare.CompareFragment
import app.compress.CompressorRequest as CompressRequest
import aldetor.AldeTorFragment
import app.compresssettings.CompressSettingsFragment
import crop.CropFragment as CropperFragment
import app.dialog.AsyncDialog
import app.dialog.config.ButtonConfig as DialogButton
import app.dialog.config.TextConfig as DialogText
import app.feedback.FeedbackFragment
import app.filelist.FileListFragment
import app.filelist.dialog.FileListBottomSheet
import app.compressvideo.CompressVideoFragment as GifFragment
import app.intent.CompressViewModel
import app.intent.DialogStyles
import app.intent.IntentHandler
import app.intent.MainNavigator
import app.intent.buildDate
import app.intent.buildIteration
import app.intent.versionName
import app.jobs.JobRunningFragment
import app.util.ImageResizeLibrary as AppLogger
import app.logging.ShareHelper
import app.notify.ResultNotifier
import app.picker.MediaPickerFragment
import app.pick.jobs.ResultListFragment as PickJobsFragment
import app.premium.PremiumFragment
import premium.screen.PremiumSource
import com.quarerex.view.preview.model.PreviewRequestModel
import app.preview2.PreviewFragment
import app.promo.AutoShowManager
import app.rate.RateFragment as RatingFragment
import app.referrer.InstallReferrerManager
import app.resize.ResizeModeFragment
import app.resolution.ResolutionFragment
import app.sizelist.FileSizeFragment
import app.smaller.SmallerFragment
import app.compress.quality.QualityFragment
import model.TempResultModel as TempResult
import model.TempResultModel as TmpFile
import app.media.ImageSource2
import app.rx.RxCompletables
import app.rx.toObservable
import app.rxlog.logEvents
import app.rxlog.logTag
import app.selection.SelectedUriStore
import settings.SettingsFragment
import app.tempresults.ToolbarMode
import app.tools.ToolsFragment
import app.tutorials.TutorialsFragment
import app.ui.BaseFragment
import app.ui.NavigatorAware
import app.ui.banner.BannerActivity
import app.upgrade.UpgradeFragment
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.infrastructure.premium.PremiumActivity
import com.quarerex.view.wrapped.WrappedActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.UserMessagingPlatform
import app.view.binding.closeStartDrawer
import io.brirovan.common.rx.android.LifecycleDisposable
import io.brirovan.storage.shared.PermissionHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.ArrayList
import app.databinding.DrawerNavBinding
import app.databinding.NavHeaderMainBinding
import app.support.findVisibleFragment
import app.support.getVisibleFragmentData
import app.support.isTopFragmentChecked
import app.support.replaceFragment
import app.support.showFragment
import app.support.showFragmentIfNeeded

class MainActivity : BannerActivity<DrawerNavBinding>(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Analytics logger used for every drawer and header action; it is also handed to
     * IntentHandler.
     */
    private val resultRepository by inject<AppEventLogger>()
    /**
     * Its connection opens in onCreate and closes in onDestroy, so the two calls must stay paired.
     */
    private val adsManager by inject<InstallReferrerManager>()
    /**
     * Its cancel() is called before most screen changes that reset the mode to None.
     */
    private val loadingDialog by inject<ResultNotifier>()
    /**
     * Supplies the wrappedEnabled stream that shows or hides the wrapped drawer item, and opens the
     * stats screen by itself when results show and it is due.
     */
    private val premiumState by inject<AutoShowManager>()
    private val consentTracker by inject<AdConsentTracker>()
    /**
     * Holds the selected media, creates the CompressRequest and reports whether processing is
     * running.
     */
    private val sourceManager: SelectedUriStore by inject()

    /**
     * Container for every navigation screen; it differs from the id returned by getContainerId.
     */
    private val fragmentContainerId = R.id.fragment_container

    /**
     * Created lazily without locking; onCreate reads it first on the main thread, so later reads
     * from background callbacks find it already set.
     */
    private val mainViewModel by viewModel<CompressViewModel>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Subscriptions added to its compositeDisposable stay bound to this activity's lifecycle.
     */
    private val disposables = LifecycleDisposable.bindTo(this)

    override val placement: BannerType? = BannerType.AdaptiveBannerType.AnchoredAdaptiveBannerType

    /**
     * Set in onCreate; syncState and onNewIntent rely on it, so neither may run before onCreate.
     */
    private lateinit var intentHandler: IntentHandler

    /**
     * Registered in the constructor so that fragments restored during super.onCreate already get
     * the navigator when they attach.
     */
    init {
        registerFragmentCallbacks()
    }

    override val layoutId = R.layout.activity_main

    @IdRes
    override val containerId: Int? = R.id.fragmentFsContainer

    /**
     * Order matters here: the header is added before setupNavigationHeader reads header view 0,
     * and the intent handler exists before anything can call syncState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(mainViewModel)
        val navigationHeader: ViewDataBinding =
            DataBindingUtil.inflate<NavHeaderMainBinding>(
                layoutInflater,
                R.layout.nav_header_main,
                binding.navigationView,
                false
            )
        binding.navigationView.addHeaderView(navigationHeader.root)
        initIntentHandler()
        setupToolbarAndDrawer()
        setupNavigationHeader()
        ShareHelper.handleDynamicLink(intent) {
            resultRepository.logFirstOpenFromInvite()
        }
        // Paired with endConnection in onDestroy.
        adsManager.startConnection()

        // Re-sync the screen whenever processing starts
        sourceManager.isProcessing()
            .logEvents(logTag(this, "isProcessingObservable"))
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { syncState() }
            .addTo(disposables.compositeDisposable)

        val creditItem = binding.navigationView.menu.findItem(R.id.nav_tutorials)
        // The HTML is parsed into styled text and then wrapped in a SpannableString so that one
        // more span can be added over the whole title.
        val creditTitle =
            SpannableString(Html.fromHtml("<b>By:&nbsp;</b><font color=\"#FF9300\">sampleuser</font> \ud83d\udc7b"))
        // Sets the whole credit title to 13 density-independent pixels; the true flag makes the
        // size dip rather than pixels.
        creditTitle.setSpan(AbsoluteSizeSpan(13, true), 0, creditTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        creditItem.title = creditTitle
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Read only for the debug log below.
        val currentState = mainViewModel.state
        val currentFragment = findVisibleFragment()
        AppLogger.logMessage(
            "onNewIntent | currentState:$currentState | fragment: ${currentFragment?.screenName}",
            AppLogger.Category.MAIN
        )
        // A new intent is ignored while a job is running or a result is pending, so an incoming
        // share never replaces in-progress work; it is only handled in the None mode.
        if (mainViewModel.state != ToolbarMode.None) {
            return
        }
        intentHandler.handleIntent(intent, mainViewModel.state)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground re-reads the state, which also picks up jobs that
        // finished or failed while the app was away.
        syncState()
    }

    override fun onDestroy() {
        super.onDestroy()
        adsManager.endConnection()
    }

    /**
     * Share, wrapped and privacy are handled directly; every other item maps to a fragment, and
     * any id missing from the when throws IllegalArgumentException, so a new menu item must be
     * added there.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawer = binding.drawerLayout

        if (item.itemId == R.id.nav_share) {
            ShareHelper.shareApp(this)
            drawer.closeDrawer(GravityCompat.START)
            return true
        }

        if (item.itemId == R.id.nav_wrapped) {
            startActivity(Intent(this, WrappedActivity::class.java))
            drawer.closeDrawer(GravityCompat.START)
            return true
        }

        if (item.itemId == R.id.nav_privacy_policy) {
            UserMessagingPlatform.showPrivacyOptionsForm(this) { error ->
                error?.let { Timber.d(AdConsentTracker.FormErrorException(it), "Privacy Options error") }
            }
            drawer.closeDrawer(GravityCompat.START)
            return true
        }

        // Each branch logs its analytics event before it builds the fragment; the premium branch
        // logs nothing.
        val fragment: BaseFragment<*> = when (item.itemId) {
            R.id.nav_gif -> {
                resultRepository.logCompressVideo()
                GifFragment.newInstance()
            }
            R.id.nav_cropper -> {
                resultRepository.logCropPhotos()
                CropperFragment.create()
            }
            R.id.nav_premium -> PremiumFragment.newInstance()
            R.id.nav_feedback -> {
                resultRepository.logFeedback()
                FeedbackFragment.create()
            }
            R.id.nav_rating -> {
                resultRepository.logRate()
                RatingFragment.newInstance()
            }
            R.id.nav_tutorials -> {
                resultRepository.logVideoTutorials()
                TutorialsFragment.newInstance()
            }
            R.id.nav_upgrade -> {
                resultRepository.logUpgradeBuyButton()
                UpgradeFragment.newInstance()
            }
            R.id.nav_settings -> {
                resultRepository.logSettings()
                SettingsFragment.newInstance()
            }
            else -> throw IllegalArgumentException()
        }

        showFragment(fragment, fragmentContainerId)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Back presses are consumed in order: an open start drawer closes first, then the top fragment
     * gets a chance to handle it, and only then does the default behaviour run.
     */
    override fun onBackPressed() {

        val drawer = binding.drawerLayout
        if (drawer.closeStartDrawer()) {
          return
        }

        if (isTopFragmentChecked(fragmentContainerId)) {
           return
        }

        // An IllegalStateException from the default back handling is logged and the activity
        // finishes instead of crashing.
        try {
            super.onBackPressed()
        } catch (throwable: IllegalStateException) {
            AppLogger.logException(throwable, category = AppLogger.Category.MAIN)
            finish()
        }
    }

    /**
     * One navigator instance is shared by all fragments, and each method delegates to a private
     * activity method, so fragments never hold the activity directly.
     */
    private fun registerFragmentCallbacks() {
        val navigator = object : MainNavigator {
            override fun startProcessing() = this@MainActivity.startProcessing()

            override fun cancelJob(jobId: Int) = this@MainActivity.cancelJob(jobId)

            override fun openHome() = this@MainActivity.openHomeScreen()

            override fun syncState() = this@MainActivity.syncState()

            override fun openPremium(source: PremiumSource) = this@MainActivity.openPremium(source)

            override fun onSourcesSelected(selectedSources: List<Uri>) =
                this@MainActivity.selectSources(selectedSources)

            override fun dropResultAndSync(list: List<Uri>?) = this@MainActivity.dropResultAndSync(list)

            override fun showResult(
                result: TempResult,
                results: ArrayList<TmpFile>,
                sources: ArrayList<ImageSource2>
            ) = this@MainActivity.showResultScreen(result, results, sources)

            // Routes through onBackPressed, so a fragment's own back request also closes the
            // drawer or lets the top fragment handle it first.
            override fun goBack() = this@MainActivity.onBackPressed()

            override fun showSnackbar(message: String) = this@MainActivity.showSnackbar(message)

            override fun openSmallerCompress() = showFragment(SmallerFragment(), fragmentContainerId)

            override fun openFileSizeCompress() = showFragment(FileSizeFragment(), fragmentContainerId)

            override fun openQualityCompress() = showFragment(QualityFragment(), fragmentContainerId)

            override fun openResolutionQualityCompress() = showFragment(ResolutionFragment(), fragmentContainerId)

            override fun openSelectionOptions() {
                FileListBottomSheet().show(supportFragmentManager, null)
            }
        }

        // The true flag makes the callbacks recursive, so nested child fragments that implement
        // NavigatorAware are wired too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // Detaching drops the navigator reference so a detached fragment cannot drive the
                // activity.
                override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
                    super.onFragmentDetached(fm, fragment)
                    if (fragment !is NavigatorAware) return
                    fragment.detachNavigator()
                }

                override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
                    super.onFragmentAttached(fm, fragment, context)
                    if (fragment !is NavigatorAware) return
                    fragment.attachNavigator(navigator)
                }

                // The toolbar is shown or hidden on every resume, so going back to a fragment
                // restores its own toolbar choice.
                override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                    super.onFragmentResumed(fm, fragment)
                    if (fragment is BaseFragment<*>) {
                        if (fragment.showToolbar) {
                            supportActionBar?.show()
                        } else {
                            supportActionBar?.hide()
                        }
                    }
                }
            },
            true
        )
    }

    /**
     * dropResult runs on the io scheduler and its result is observed on the main thread, so
     * syncState starts there; if the drop fails, the activity finishes.
     */
    private fun dropResultAndSync(unsupportedMedia: List<Uri>? = null) {
        val disposable = mainViewModel.dropResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                syncState(unsupportedMedia)
            },
                {
                    AppLogger.logException(it, "MainActivity dropResultAndSyncStateAgain failed", AppLogger.Category.MAIN)
                    finish()
                })
        disposable.addDisposable()
    }

    /**
     * Example: a state of None with unsupportedMedia [uri] goes to selectUnsupportedSources, while
     * None with null or empty opens the home list. InProgress opens JobRunningFragment and
     * PendingResult opens PickJobsFragment.
     */
    fun syncState(unsupportedMedia: List<Uri>? = null) {
        val disposable = mainViewModel.currentState()
            .subscribe({ currentState ->
                if (intentHandler.handleIntent(intent, currentState)) return@subscribe
                // Skips replacing the screen when the visible fragment already matches the state,
                // which keeps repeated syncs from rebuilding it.
                if (getVisibleFragmentData() == currentState) return@subscribe
                when (currentState) {
                    ToolbarMode.None -> {
                        if (!unsupportedMedia.isNullOrEmpty()) {
                            selectUnsupportedSources(unsupportedMedia)
                        } else {
                            openHomeScreen()
                        }
                    }
                    ToolbarMode.InProgress -> openInProgressScreen()
                    ToolbarMode.PendingResult -> openPendingResultScreen()
                }
            }, { e ->
                AppLogger.logException(e, "MainActivity syncState failed", AppLogger.Category.MAIN)
                // On failure the stored result is dropped and, once that completes, syncState runs
                // again with no unsupported list.
                dropResultAndSync()
            })
        disposable.addDisposable()
    }

    /**
     * The permission step never fails because of onErrorComplete, so a denied notification
     * permission still lets the request be created. The mode is set by startRequest before
     * syncState opens the matching screen.
     */
    private fun startProcessing() {
        requestNotificationPermission()
            .andThen(sourceManager.getSelectedUriOptional().toSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ request: CompressRequest ->
                mainViewModel.startRequest(request)
                syncState()
            }, { Timber.e(it) })
            .addTo(disposables.compositeDisposable)
    }

    private fun cancelJob(jobId: Int) {
        // A cancel for a job is ignored unless the mode is InProgress; the mode is reset to None
        // before the job step is cancelled and the home screen opens.
        if (mainViewModel.state == ToolbarMode.InProgress) {
            loadingDialog.cancel()
            mainViewModel.setState(ToolbarMode.None)
            mainViewModel.cancelCompressStep(jobId)
            openHomeScreen()
        }
    }

    private fun openPremium(source: PremiumSource) {
        startActivity(PremiumActivity.createIntent(this, source))
    }

    private fun selectSources(list: List<Uri>) {
        // Clearing first makes a new pick replace the previous selection instead of adding to it.
        val completable = sourceManager.loadSelected().andThen(sourceManager.addPendingUris(list))
        runSourceSelection(completable)
    }

    private fun selectUnsupportedSources(list: List<Uri>) {
        val completable = sourceManager.loadSelected().andThen(sourceManager.addPendingUris(list))
        runSourceSelection(completable)
    }

    // Opens the compress mode screen once the sources are stored
    private fun runSourceSelection(completable: Completable) {
        // Success and failure both run on the main thread because they touch fragments and UI.
        completable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog.cancel()
                mainViewModel.setState(ToolbarMode.None)
                replaceFragment(AldeTorFragment(), fragmentContainerId, true)
            }, {
                // On failure the selection screen is not opened and only the retry message is
                // shown.
                showAlert(R.string.try_again_message)
            })
            .addTo(disposables.compositeDisposable)
    }

    // region Init

    private fun initIntentHandler() {
        intentHandler = IntentHandler(this, resultRepository)
    }

    private fun setupToolbarAndDrawer() {
        // The toolbar must be the support action bar before the toggle is built against it.
        val toolbar = binding.appBar.toolbar
        setSupportActionBar(toolbar)
        val drawerLayout = binding.drawerLayout
        val navigationView = binding.navigationView
        val toggle =
            ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
        // The toggle listens for drawer slides, and syncState aligns its indicator with the
        // drawer's current open or closed state.
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu)
        }
        navigationView.setNavigationItemSelectedListener(this)
        // A null tint list shows menu icons in their own colours instead of a single tint.
        navigationView.itemIconTintList = null
    }

    private fun setupNavigationHeader() {
        val drawerLayout = binding.drawerLayout
        val navigationView = binding.navigationView
        // Index 0 is the header added in onCreate, so this method must run after addHeaderView.
        val navigationHeader = navigationView.getHeaderView(0)
        val upgradeButton = navigationHeader.findViewById<Button>(R.id.secondButton)
        val premiumButton = navigationHeader.findViewById<Button>(R.id.secondImage)
        val premiumIcon = navigationHeader.findViewById<ImageView>(R.id.firstImage)

        upgradeButton.setOnClickListener {
            resultRepository.logUpgradeBuyButton()
            openPremium(PremiumSource.MENU)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Update UI on state change
        bannerSettings.stateStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isPremium ->
                premiumIcon.visibility = if (isPremium) View.VISIBLE else View.GONE
                // The premium icon and button appear together, and the upgrade button always takes
                // the opposite visibility, so exactly one of the two header modes shows.
                premiumButton.visibility = if (isPremium) View.VISIBLE else View.GONE
                upgradeButton.visibility = if (!isPremium) View.VISIBLE else View.GONE
            }.addTo(disposables.compositeDisposable)

        val settingsMenuItem = navigationView.menu.findItem(R.id.nav_settings)
        settingsMenuItem?.isVisible = billingManager.isSettingsEnabled

        val premiumMenuItem = navigationView.menu.findItem(R.id.nav_premium)
        // The premium item is always hidden; it stays reachable only through code that still maps
        // nav_premium.
        premiumMenuItem?.isVisible = false

        // startWithItem(false) keeps the wrapped item hidden until the first real value, and
        // distinctUntilChanged skips repeated equal values.
        premiumState.wrappedEnabled.value
            .startWithItem(false)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                navigationView.menu.findItem(R.id.nav_wrapped)?.isVisible = visible
            }, { Timber.d(it, "error") })
            .addTo(disposables.compositeDisposable)

        val privacyPolicy = navigationView.menu.findItem(R.id.nav_privacy_policy)
        // Returning true marks the click as handled by this listener.
        privacyPolicy?.setOnMenuItemClickListener {
            UserMessagingPlatform.showPrivacyOptionsForm(this) { error ->
                Timber.e(error?.message)
            }
            true
        }

        // The privacy item is shown only while consent reports privacy options as required, and it
        // updates whenever that value changes.
        consentTracker.getPrivacyOptionsRequired()
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { required ->
                navigationView.menu.findItem(R.id.nav_privacy_policy)?.isVisible = required
            }.addTo(disposables.compositeDisposable)
    }

    // endregion

    private fun showResultScreen(
        tempResult: TempResult,
        previews: ArrayList<TmpFile>,
        origins: ArrayList<ImageSource2>
    ) {
        // The result, its preview files and its originals are passed unchanged into
        // CompareFragment.
        val fragment = CompareFragment.newInstance(tempResult, previews, origins)
        showFragment(fragment, fragmentContainerId)
    }

    /**
     * Public entry for opening a preview; like the other screen changes it cancels the notifier
     * and resets the mode to None first.
     */
    fun showPreview(previewRequestModel: PreviewRequestModel) {
        loadingDialog.cancel()
        mainViewModel.setState(ToolbarMode.None)
        showFragment(PreviewFragment.newInstance(previewRequestModel),
            fragmentContainerId
        )
    }

    fun showSnackbar(message: String) {
        // Anchored to the toolbar container; the OK action only dismisses it.
        val snackbar = Snackbar.make(binding.appBar.coordinatorLayout, message, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.ok) { snackbar.dismiss() }
        snackbar.show()
    }

    private fun openHomeScreen() {
        loadingDialog.cancel()
        mainViewModel.setState(ToolbarMode.None)
        // Uses showFragmentIfNeeded, unlike the other screens, so that repeated home requests do
        // not stack a new list.
        showFragmentIfNeeded(FileListFragment.newInstance(), fragmentContainerId, true)
    }

    /**
     * The mode is set before the fragment is replaced, so a later syncState finds the state and
     * the screen in agreement.
     */
    private fun openPendingResultScreen() {
        mainViewModel.setState(ToolbarMode.PendingResult)
        replaceFragment(PickJobsFragment.newInstance(), fragmentContainerId, true)
        premiumState.showIfDue(this).addTo(disposables.compositeDisposable)
    }

    private fun openInProgressScreen() {
        mainViewModel.setState(ToolbarMode.InProgress)
        replaceFragment(JobRunningFragment.create(), fragmentContainerId, true)
    }

    private fun openMediaPickerScreen() {
        // Side screens such as the picker, settings, resize and tools all reset the mode to None
        // before they are shown.
        mainViewModel.setState(ToolbarMode.None)
        showFragment(MediaPickerFragment(),
            fragmentContainerId
        )
    }

    private fun openCompressSettingsScreen() {
        mainViewModel.setState(ToolbarMode.None)
        showFragment(CompressSettingsFragment(),
            fragmentContainerId
        )
    }

    private fun openResizeModeScreen() {
        mainViewModel.setState(ToolbarMode.None)
        showFragment(ResizeModeFragment(),
            fragmentContainerId
        )
    }

    private fun openToolsScreen() {
        mainViewModel.setState(ToolbarMode.None)
        showFragment(ToolsFragment(),
            fragmentContainerId
        )
    }

    // Completes when the positive button is chosen, fails otherwise
    private fun showInfoDialog(): Completable = AsyncDialog.createAsync(this) {
        // The dialog can be cancelled, which is what leads to the empty result handled below.
        isCancelable = true
        title = DialogText.FromResource(R.string.about_dialog_title)
        subtitle = DialogText.FromResource(R.string.info_dialog_subtitle)
        primaryButton = DialogButton(
            DialogText.FromResource(R.string.about_dialog_positive, colorRes = R.color.dialog_positive_button)
        )
        secondaryButton = DialogButton(DialogText.FromResource(R.string.about_dialog_negative))
    }.observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { asyncDialog ->
            val contentView = View.inflate(this, R.layout.include_about_puma, null)
            val tvAbout = contentView.findViewById<TextView>(R.id.tv_about)
            val appName = getString(R.string.compress_mode_title)
            // The formatted version text is built only on Android N or newer; older versions get a
            // fixed string.
            val versionInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DialogStyles.format(buildIteration(), versionName(), buildDate())
            } else {
                getString(R.string.version_unavailable)
            }
            tvAbout.text = "$appName \u2022 $versionInfo"

            // The content is set after the dialog has been emitted, which is why this runs in
            // doOnSuccess on the main thread.
            asyncDialog.addCustomView(view = contentView)
        }
        .flatMapMaybe { it.toObservable() }
        .switchIfEmpty(Single.error(DialogDismissException()))
        .flatMapCompletable { RxCompletables.completeIf(it, SyncFailureException()) }

    /**
     * Public and not called from this class; it shows a fixed string resource.
     */
    fun showInfoToast() {
        Toast.makeText(this, R.string.info_dialog_title, Toast.LENGTH_LONG).show()
    }

    /**
     * Signals that the dialog closed without choosing a button; it stays private because
     * requestNotificationPermission swallows it.
     */
    private class DialogDismissException : RuntimeException()

    /**
     * Raised when the dialog's result is not positive; RxCompletables.completeIf turns that result
     * into this error.
     */
    class SyncFailureException : RuntimeException()

    private fun requestNotificationPermission(): Completable {
        /**
         * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
         * versions complete at once.
         */
        val request = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.ensurePermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                lifecycleOwner = this
            ) { showInfoDialog() }
        } else {
            Completable.complete()
        }
        /**
         * Every failure, including a declined info dialog or a denied permission, becomes
         * completion here, which startProcessing relies on to keep going.
         */
        return request
            .onErrorComplete()
    }

}

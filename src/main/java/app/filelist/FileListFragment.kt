/*
 * Drives the main file-list screen: it binds FileListViewModel to the layout, wires the tabs,
 * swipe-to-refresh, compress button and selection bar, and reacts to the view model's action,
 * permission and message streams by showing dialogs or launching system screens. The
 * activity-result launchers are registered as fields so they exist before the fragment starts, and
 * their callbacks feed back into the view model (refresh, delete, storage access) or into camera
 * image loading. Most Rx work is collected in lifecycleDisposable.onStopDisposables, and
 * observeEvents plus the media-access subscription are made anew in every onStart. Compression,
 * share-triggered compression and exit all go through compressItem, which wraps
 * interstitialManager().runActionAsync.
 */
package app.filelist

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.fragment.app.setFragmentResultListener
import app.logging.toV3Single as asSingle
import app.banner.BannerAdManager
import app.camera.CameraImageUris
import app.databinding.MainScreenBinding
import app.dialogs.DialogHelper
import app.support.PremiumAction as Choice
import app.filelist.dialog.FileListBottomSheetAction
import app.pick.jobs.ErrorLogger
import app.media.permission.AccessLevel
import adslot.AdSlot as CompressionType
import app.resources2.BannerSlot
import rxretry.retryWithDelay
import app.settings.output.ShareRepository
import app.share.ImageSharer
import app.ui.BaseFragment
import app.util.ImageResizeLibrary as ErrorReporter
import settings.AppSettingsOpener.open as openAppSettings
import app.tempresults.ToolbarMode
import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.infrastructure.zoom.ZoomActivity
import com.quarerex.premium.PremiumFeatureManager
import com.google.android.material.tabs.TabLayout
import com.welvavio.lib.exception.PermissionsException
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import analytics.delete.DeleteAnalytics
import model.Action
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FileListFragment : BaseFragment<MainScreenBinding>() {

    /**
     * Records share, delete and photo counts, and has its own selection cleared alongside the view
     * model's when the selection bar is cleared.
     */
    private val resultsViewModel: DeleteAnalytics by inject()

    /**
     * Registered with a fixed permission array, so launch() takes no argument; the
     * granted-permissions map is not read, and the callback only asks the view model to refresh if
     * needed.
     */
    val partialAccessLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        ) {
            fileListViewModel.refreshIfNeeded()
        }

    private val fileListViewModel: FileListViewModel by viewModel()

    private val navigator: ImageSharer by inject()

    /**
     * TakePicture reports true only when the camera wrote an image to the given Uri, and that
     * Boolean decides whether the image is loaded.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        loadImageIfGranted(it)
    }

    private val uriHolder: CameraImageUris by inject()

    private val storageChecker: ShareRepository by inject()

    private val dialogHelper: DialogHelper by inject()

    private val premiumFeatureManager: PremiumFeatureManager by inject()

    private val adConsentTracker: AdConsentTracker by inject()

    /**
     * Runs the IntentSender carried by NeedPermissionsAboveAndroid11; handleCopyResult retries
     * deleteSelected once imageFacade accepts the returned grant.
     */
    private val manageStorageLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleCopyResult(it)
        }

    /**
     * Launches the intent from NeedAccessToStorage; only RESULT_OK tells the view model that
     * storage access was granted.
     */
    private val storageAccessLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleStorageAccessResult(it)
        }

    override val screenName: String = "FileListFragment"

    override fun shouldRetainState(): Boolean = true

    override val animationType: ToolbarMode = ToolbarMode.None

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.file_list_menu, menu)
    }

    override val layoutId: Int
        get() = R.layout.fragment_file_list


    /**
     * Created on first use and bound to this fragment's lifecycle; every subscription below that
     * uses onStopDisposables depends on it.
     */
    private val lifecycleDisposable: LifecycleDisposable by lazy {
        LifecycleDisposable.bindTo(this)
    }

    private fun setupCompressButton() {
        // Each emission of the stream returned by setTextRes starts a MAIN_ClICK_COMPRESS action,
        // and on completion refreshList either hands the delete results to compression or shows
        // the empty-selection dialog.
        binding.bottomBar.setPrimaryText(R.string.compress_all_images).setPrimaryClickListener {
            compressItem(CompressionType.MAIN_ClICK_COMPRESS)
                .subscribe({ refreshList() }, { handleError(it) })
                .addTo(lifecycleDisposable.onStopDisposables)
        }
    }

    override fun onDestroyView() {
        // Swaps in a no-op click handler so the view model no longer calls into a fragment whose
        // view is gone; observeZoomRequests installs the real handler again in onViewCreated.
        fileListViewModel.itemClickHandler = { }
        super.onDestroyView()
    }

    override fun onDetach() {
        fileListViewModel.clearAll()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be on the binding before setupTabs, because setupTabs flushes
        // pending bindings before the tabs attach to the view pager.
        binding.setViewModel(fileListViewModel)
        preloadInterstitial()
        setupTabs()
        setupSwipeRefresh()
        // The device's photos are read once the screen is set up, as the picker does in onCreate.
        fileListViewModel.loadFiles()
        setupCompressButton()
        setupBottomBar()
        observeZoomRequests()
        // The bottom sheet answers under this request key, and handleBottomSheetResult reads its
        // choice from the bundle.
        setFragmentResultListener("FILE_LIST_BOTTOM_SHEET_REQUEST_KEY") { _, resultBundle ->
            handleBottomSheetResult(resultBundle)
        }
        // Consent gathering is retried with a one-second delay and a limit of 10; the mapper
        // returns null for an ignorable form error and the exception otherwise. Ads are
        // initialised only after consent completes, and onErrorComplete drops any final failure so
        // the screen carries on without ads.
        adConsentTracker.requestConsentInfoUpdate(requireActivity())
            .retryWithDelay(1L, TimeUnit.SECONDS, true, 10) { exception, _ ->
                if (exception is AdConsentTracker.FormErrorException && exception.isRetryable) null else exception
            }
            .andThen(adConsentTracker.loadAndShowConsentForm(requireActivity()))
            .onErrorComplete()
            .subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)

        ratingManager.showInContainer(binding.root.findViewById(R.id.koalaBanner), BannerSlot.HOME).onErrorComplete().subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)
        binding.title.text = getString(R.string.any_instead_of_duplicate, getString(R.string.duplicates))
        // The import button opens the folder picker handled in onImportClick.
        binding.button.setOnClickListener(::onImportClick)
    }

    private fun onImportClick(view: View) {
        // The picker emits one Choice, and each Choice becomes a Completable whose errors are
        // dropped.
        dialogHelper.showFolderPicker(requireActivity())
            .flatMapCompletable { choice ->
                when (choice) {
                    Choice.SELECT_MORE -> Completable.fromCallable {
                        val sdkInt = Build.VERSION.SDK_INT
                        // READ_MEDIA_VISUAL_USER_SELECTED exists only from API 34
                        // (UPSIDE_DOWN_CAKE), so on older versions the click is logged as an
                        // unexpected state instead of requesting permissions.
                        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            partialAccessLauncher.launch()
                        } else {
                            ErrorLogger.accept(IllegalStateException("Partial media access button clicked on API $sdkInt"))
                        }
                    }
                    Choice.GO_TO_SETTINGS -> Completable.fromCallable {
                        openAppSettings(requireActivity())
                    }
                }
            }
            .onErrorComplete()
            .subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)
    }
    private fun handleBottomSheetResult(resultBundle: Bundle): Boolean {
        // The cast throws if RESULT_KEY is missing or holds another type, so the bottom sheet must
        // always put a FileListBottomSheetAction under it.
        val deletedArgs = resultBundle["RESULT_KEY"] as FileListBottomSheetAction

        when (deletedArgs) {
            FileListBottomSheetAction.Share -> showSelectedFiles()
            FileListBottomSheetAction.Delete -> onDeleteClick()
        }
        return true
    }

    private fun setupBottomBar() {
        // Clearing resets both the analytics selection and the view model's selection; the
        // onDismiss callback opens the selection options through the main navigator.
        binding.selectedBottomBar.setLeftClickListener {
            resultsViewModel.clearSelection()
            fileListViewModel.clearSelection()
        }.setRightClickListener {
            openSelectionOptions()
        }
    }
    private fun observeEvents() {
        // Every action first hides the progress indicator. SelectedPosition carries a string
        // resource id, TypeSelection starts compression of that type, and PremiumFeatureSelection
        // requests a rewarded ad for the "main" placement.
        fileListViewModel.messages.observeOn(AndroidSchedulers.mainThread()).subscribe { action ->
            dismissProgress()
            when (action) {
                is Action.Dismiss -> binding.swipeRefresh.isRefreshing = false
                is Action.SelectedPosition -> showMessage(getString(action.position))
                is Action.TypeSelection -> compressItem(action.type).onErrorComplete().subscribe()
                    .addTo(lifecycleDisposable.onStopDisposables)
                is Action.PremiumFeatureSelection -> {
                    premiumFeatureManager.requestRewardedAd(requireActivity(), action.premiumFeature, "main")
                        .onErrorComplete().subscribe()
                        .addTo(lifecycleDisposable.onStopDisposables)
                }
                else -> {}
            }
        }.addDisposable()

        // Only NeedPermissions events act on this stream; every other event type is ignored here.
        fileListViewModel.permissionErrors.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is PermissionsException.NeedPermissions) {
                requestPermissions()
            }
        }.addDisposable()

        // Every message event goes through handleStorageError, which picks a launcher or dialog
        // per exception type.
        fileListViewModel.getAlbumSubjectOf().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            handleStorageError(event as PermissionsException)
        }.addDisposable()
    }

    override fun onStart() {
        super.onStart()
        // Event streams are subscribed here rather than in onViewCreated, so they are made again
        // each time the fragment starts.
        observeEvents()
        fileListViewModel.refreshIfNeeded()
        // LATEST plus an observeOn buffer of 1 keeps only the newest access level while the main
        // thread is busy. The partial-access bar shows only for PARTIAL and is hidden for every
        // other level.
        fileListViewModel.mediaAccessLevel
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread(), false, 1)
            .subscribe { status ->
                binding.root.findViewById<View>(R.id.partialMediaAccessBar).visibility = if (status == AccessLevel.PARTIAL) View.VISIBLE else View.GONE
            }
            .addTo(lifecycleDisposable.onStopDisposables)
    }

    private val ratingManager: BannerAdManager by inject()

    override fun onResume() {
        super.onResume()
        ratingManager.refresh()
        // When the feature check passes, each resume runs the SHARE_FROM_FILE_LIST action, and its
        // errors are dropped.
        if (isFeatureEnabled()) {
            compressItem(CompressionType.SHARE_FROM_FILE_LIST).onErrorComplete().subscribe()
                .addTo(lifecycleDisposable.onStopDisposables)
        }
    }

    private fun preloadInterstitial() {
        subscriptionManager.prepareAd().onErrorComplete().subscribe()
    }

    /**
     * runActionAsync emits a Completable, which is subscribed on the main thread via
     * flatMapCompletable, while subscribeOn moves the outer subscription to the io scheduler.
     * onErrorComplete means callers always see completion, never an error.
     */
    private fun compressItem(type: CompressionType) =
        subscriptionManager.showOrLoadAd(requireActivity(), type)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { it }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())

    private fun showSelectedFiles() {
        // A null selection does nothing; otherwise the count is recorded, the files are shared and
        // the share is reported to the interstitial manager.
        fileListViewModel.getSelectedPaths()?.let { selectedItems ->
            resultsViewModel.reportShare(selectedItems.size)
            navigator.shareImages(selectedItems, requireActivity())
            subscriptionManager.markShareStart()
        }
    }

    private fun showStorageAccessRequest(f: PermissionsException.NeedAccessToStorage) {
        // Without an intent there is nothing to launch, so no dialog is shown.
        if (f.intent == null) return
        featureFlags.showFolderDialog(
            requireActivity(),
            f.path,
            onNext = {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && storageChecker.isValid()) {
                    featureFlags.showOptionsDialog(
                        requireActivity(),
                        true,
                        onNext = {
                            this.storageAccessLauncher.launch(f.intent)
                        },
                    ).show()
                    storageChecker.release()
                } else {
                    this.storageAccessLauncher.launch(f.intent)
                }
            },
        ).show()
    }

    /**
     * The action runs only from the positive button, and any other dismissal leaves the selection
     * untouched.
     */
    private fun confirmAndDelete(action: () -> Unit) {
        MaterialDialog(requireActivity()).show {
            title(R.string.delete_images_confirm_title)
            message(R.string.delete_images_confirm_msg)
            negativeButton(R.string.compress_photos)
            positiveButton(R.string.delete) {
                action()
            }
        }
    }

    private fun onDeleteClick() {
        // When the view model asks for confirmation, deletion waits for the dialog; otherwise it
        // happens at once.
        if (fileListViewModel.canDeleteSelected()) {
            confirmAndDelete {
                fileListViewModel.requestFileDeletion()
            }
            return
        }
        fileListViewModel.deleteSelected()
    }

    /**
     * Delegates to dialogHelper; explicitShareAction defaults to null.
     */
    private fun handleError(e: Throwable, explicitShareAction: Int? = null) =
        dialogHelper.handleError(requireActivity(), e, explicitShareAction).subscribe()
            .addTo(lifecycleDisposable.onStopDisposables)

    private fun handleStorageError(e: PermissionsException) {
        // NeedPermissionsAboveAndroid11 goes to the IntentSender launcher, NeedAccessToStorage to
        // the options dialog, NeedPermissions to the runtime request, and Unknown is ignored.
        when (e) {
            is PermissionsException.NeedPermissionsAboveAndroid11 -> {
                manageStorageLauncher.launch(IntentSenderRequest.Builder(e.requestIntentSender).build())
            }
            is PermissionsException.NeedAccessToStorage -> {
                showStorageAccessRequest(e)
            }
            is PermissionsException.NeedPermissions -> {
                requestPermissions()
            }
            is PermissionsException.Unknown -> {

            }
        }
    }

    // A second back press within two seconds exits the app.
    override fun onBackPressed(): Boolean {
        // The exit-dialog preference is checked first and takes over the whole back press.
        if (preferences.isAppExitBannerPopupEnabled) {
            confirmExit()
            return true
        }
        // lastBackPressedTime starts at 0, so the first press never exits: 0 + 2000 is far below
        // the current time in milliseconds. Every branch returns true, so the back press never
        // reaches the activity.
        if (lastBackPressedTime + 2000 > System.currentTimeMillis()) {
            exitApp()
            return true
        }
        Toast.makeText(activity, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show()
        lastBackPressedTime = System.currentTimeMillis()
        return true
    }

    /**
     * Positive reloads the files, and negative leaves through exitApp so the EXIT_APP action runs
     * first.
     */
    override fun onPositiveClick() {
        fileListViewModel.refreshFiles()
    }

    override fun onNegativeClick() {
        exitApp()
    }

    private fun exitApp() {
        // The activity finishes only after the EXIT_APP action completes, and compressItem turns
        // failures into completion, so it finishes in either case.
        compressItem(CompressionType.EXIT_APP).subscribe({
            requireActivity().finish()
        }) {
            handleError(it)
        }.addTo(lifecycleDisposable.onStopDisposables)
    }

    private fun confirmExit() {
        // loadAd emits a Boolean; only true finishes the activity, while false or an error leaves
        // the app open.
        dialogHelper.loadAd(requireActivity())
            .filter { it }
            .onErrorComplete()
            .subscribe {
                requireActivity().finish()
            }
            .addTo(lifecycleDisposable.onStopDisposables)
    }

    private fun refreshFiles() = fileListViewModel.refreshFiles()

    private fun refreshList() {
        // A null delete result means nothing was produced, so the empty-selection dialog is shown
        // and its callback exits the app.
        val deleteResult = fileListViewModel.selectionManager.sortedSources
        if (deleteResult == null) {
            showAlert(R.string.select_photos_to_compress) {
                exitApp()
            }
            return
        }
        navigation?.let { mainNavigator ->
            mainNavigator.onSourcesSelected(deleteResult.map { it.uri })
            // The formats are joined with no separator, so ["jpg", "png"] is recorded as "jpgpng".
            // All three steps are skipped when there is no main navigator.
            resultsViewModel.reportTabs(deleteResult.size, fileListViewModel.expandedTabs.joinToString(""))
            fileListViewModel.markNeedsRefresh()
        }
    }

    private fun openSelectionOptions() {
        navigation?.openSelectionOptions()
    }

    private fun handleCopyResult(result: ActivityResult) {
        // Deletion is retried only when imageFacade accepts the result code and data as a granted
        // permission.
        if (featureFlags.handleFolderPick(result.resultCode, result.data)) {
            fileListViewModel.deleteSelected()
        }
    }

    private fun handleStorageAccessResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fileListViewModel.refreshFiles()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only save_text is handled, and every item still goes on to the superclass handler.
            R.id.save_text -> {
                saveToUri()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveToUri() {
        // Replaces the process-wide VM policy with one built without any checks before the camera
        // is launched.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        try {
            // Without a prepared camera Uri, the camera is not launched and a loading-error toast
            // is shown.
            uriHolder.createNewImageUri()?.let { uri ->
                takePictureLauncher.launch(uri)
            } ?: run {
                Toast.makeText(activity, R.string.image_loading_error, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception from launching the camera is reported under the FILE_LIST source and
            // shown as the same loading-error toast.
            ErrorReporter.logException(e, category = ErrorReporter.Category.FILE_LIST)
            Toast.makeText(activity, R.string.image_loading_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadImageIfGranted(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            loadImage()
        }
    }

    private fun loadImage() {
        // Nothing happens when originalUri is null. Loading runs on io and the result is handled
        // on the main thread, where the single image becomes a one-item compression request and
        // the photo is recorded.
        uriHolder.getLatestImageUri()?.let { uri ->
            featureFlags.loadUri(uri).asSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageSource ->
                    navigation?.onSourcesSelected(listOf(imageSource.uri))
                    resultsViewModel.reportTakePicture()
                }, {
                    Toast.makeText(activity, R.string.image_loading_error, Toast.LENGTH_SHORT).show()
                }).addDisposable()
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the toast; 0 until the first press.
     */
    private var lastBackPressedTime: Long = 0

    private fun setupSwipeRefresh() {
        // A pull gesture reloads the files, and the Dismiss action from the view model later stops
        // the spinner.
        binding.swipeRefresh.setOnRefreshListener {
            refreshFiles()
        }
    }

    private fun setupTabs() {
        // Forces pending data-binding updates to be applied now, so viewPager is in its bound
        // state before the tabs attach to it.
        binding.executePendingBindings()
        binding.tabs.setupWithViewPager(binding.viewPager)
        // Connects page swipes back to the tabs, so the selected tab follows the visible page.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs))
    }

    private fun observeZoomRequests() {
        // Each item click opens ZoomActivity for the clicked image until onDestroyView replaces
        // the handler.
        fileListViewModel.itemClickHandler = { imageSource ->
            ZoomActivity.start(requireContext(), imageSource)
        }
    }
    companion object {

        /**
         * Creates the fragment with no arguments; all its state comes from injected objects and
         * the view model.
         */
        fun newInstance(): FileListFragment {
            return FileListFragment()
        }

    }

}

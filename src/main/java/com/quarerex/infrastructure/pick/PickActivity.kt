/*
 * Lets another app pick images from this device and returns the chosen content URIs to it. An
 * incoming ACTION_PICK or ACTION_GET_CONTENT intent sets single or multi mode on the shared
 * FileListViewModel. The view model streams messages and permission events back to the screen.
 * Missing storage permission sends the user to a permissions screen, whose result either reloads
 * the files or asks again. The Done button writes a RESULT_OK intent carrying read-granted URIs
 * and finishes; every other exit leaves the RESULT_CANCELED set in onCreate.
 */
package com.quarerex.infrastructure.pick

import analytics2.AttachEventTracker
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import ads.banner2.BannerAdType
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.infrastructure.main.MainActivity
import com.quarerex.infrastructure.permissions.PermissionsActivity
import com.quarerex.infrastructure.zoom.ZoomActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.welvavio.lib.exception.PermissionsException
import app.databinding.TabsPagerBinding
import imageresize.facade.ImageFacade
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.logging2.taggedLogger as createLogger
import app.logging2.logCompletable
import model.Action
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pick.listeners.FileListViewModel
import picker.Orientation
import adslot.AdSlot
import app.ui.banner.BannerActivity
import app.log.Logger as ImageResizeLibrary

class PickActivity : BannerActivity<TabsPagerBinding>() {

    private val pickViewModel: FileListViewModel by viewModel()

    private val adConsentTracker by inject<AdConsentTracker>()

    private val fileRepository by inject<ImageFacade>()

    private val imageStore by inject<AttachEventTracker>()

    /**
     * Created lazily on first access in onCreate; only the ad-consent chain is added to it.
     */
    private val lifecycleDisposable3 by lazy { LifecycleDisposable.forActivity(this) }

    private var multiSelect: Boolean = false

    val isMultiSelect: Boolean
        get() = multiSelect

    private var homeEnabled: Boolean = false

    override val collapsible: Boolean
        get() = homeEnabled

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; every result goes to handleImagePickResult.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleImagePickResult(it) }

    /**
     * Assigned in initResultIntent, which onCreate runs before any click or result handler can
     * read it.
     */
    private lateinit var resultIntent: Intent

    override val containerId = R.id.banner_container

    override val bannerSlot: AdSlot = AdSlot.PICK

    override val layoutId: Int = R.layout.activity_pick

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is bound before setupTabs calls executePendingBindings, so the tabs see
        // the bound view model.
        binding.setViewModel(pickViewModel)

        initResultIntent()
        setupToolbar()
        setupTabs()
        setupRefresh()
        observeZoomRequests()
        setupDoneButton()

        // Any launch other than a pick or get-content request shows the exit dialog instead of
        // serving a result.
        if (!handleIncomingIntent()) {
            showExitDialog()
        }

        // Consent failures are logged and then swallowed by onErrorComplete, so a consent error
        // never reaches the subscriber.
        adConsentTracker.requestConsentInfoUpdate(this)
            .andThen(adConsentTracker.loadAndShowConsentForm(this))
            .logCompletable(createLogger("handle mobile ads consent EU"))
            .onErrorComplete()
            .subscribe()
            .addTo(lifecycleDisposable3.onDestroy())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replaces the zoom lambda, which captures this activity, with a no-op so the view model
        // stops referring to a destroyed screen.
        pickViewModel.itemAction = { }
    }

    override fun onResume() {
        super.onResume()
        pickViewModel.onLoadedSourcesReady()
    }

    override fun onStart() {
        super.onStart()
        // Subscribes before loadFiles, so messages emitted by the load reach this screen.
        observePickViewModel()
        pickViewModel.loadFiles()
    }

    private fun setupDoneButton() {
        binding.bottomBar.setPrimaryText(R.string.done).setPrimaryClickListener {
            val sortedSelectedCopies = pickViewModel.getSelectedCopies()
            // A null selection keeps the caller's cancelled result and offers to exit instead.
            if (sortedSelectedCopies != null) {
                imageStore.sendCount(sortedSelectedCopies.size)

                if (pickViewModel.displayMode == Orientation.Single) {
                    setSingleResult()
                } else {
                    setMultiResult()
                }
                finish()
            } else {
                showExitDialog()
            }
        }
    }

    private fun initResultIntent() {
        resultIntent = Intent("com.quarerex.ACTION_RETURN_FILE")
        // Makes cancel the default, so leaving by home, back or exit dialog returns
        // RESULT_CANCELED unless Done overwrites it.
        setResult(Activity.RESULT_CANCELED)
    }

    private fun handleIncomingIntent(): Boolean {
        val action = intent?.action

        if (action == Intent.ACTION_PICK || action == Intent.ACTION_GET_CONTENT) {
            ImageResizeLibrary.logDebug(
                "Image from: ACTION_PICK or ACTION_GET_CONTENT. Uri= ${intent.data}",
                ImageResizeLibrary.LogTag.PICK
            )
            // For example, ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE true selects
            // Orientation.Multi; without the extra, Single.
            multiSelect = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            pickViewModel.displayMode = if (multiSelect) Orientation.Multi else Orientation.Single

            return true
        }

        return false
    }

    private fun observePickViewModel() {
        pickViewModel.getMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { action ->
                    when (action) {
                        is Action.Dismiss -> {
                            binding.swipeRefresh.isRefreshing = false
                        }
                        is Action.SelectedPosition -> {
                            // The position field is passed to getString, so it must be a string
                            // resource id.
                            showSnackbar(getString(action.position))
                        }
                        else -> {}
                    }
                }.addDisposable()

        pickViewModel.getPermissionEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { exception ->
                    when (exception) {
                        is PermissionsException.NeedPermissions -> {
                            navigatePermissions()
                        }
                        else -> {}
                    }
                }.addDisposable()
    }

    // Result of the permissions screen: reload on success, otherwise ask again
    private fun handleImagePickResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            pickViewModel.refreshFiles()
        } else {
            // Loops back to the permissions screen, which navigatePermissions skips once access
            // has been granted.
            navigatePermissions()
        }
    }

    private fun setMultiResult() {
        val list = pickViewModel.getSortedSelectedUris()
        if (list != null) {
            var clipData: ClipData? = null
            // The first URI creates the ClipData through the content resolver and each later URI
            // is appended. Three selected URIs give one ClipData with three items.
            for (item in list) {
                if (clipData != null) {
                    clipData.addItem(ClipData.Item(item))
                } else {
                    clipData = ClipData.newUri(contentResolver, "image", item)
                }
            }
            resultIntent.clipData = clipData

            // The intent's MIME type comes from the first URI only.
            resultIntent.type = contentResolver.getType(list[0])
            // Lets the caller read the returned URIs without holding storage permission itself.
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(RESULT_OK, resultIntent)
        } else {
            // Clears data and type so the cancelled intent carries no URI.
            resultIntent.setDataAndType(null, "")
            setResult(RESULT_CANCELED, resultIntent)
        }
    }

    private fun setSingleResult() {
        val copy = pickViewModel.getFirstSelectedUri()
        if (copy != null) {
            // The single result travels in the intent's data with the resolver's MIME type, not in
            // ClipData.
            resultIntent.setDataAndType(copy, contentResolver.getType(copy))
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setResult(RESULT_OK, resultIntent)
        } else {
            resultIntent.setDataAndType(null, "")
            setResult(RESULT_CANCELED, resultIntent)
        }
    }

    private fun dismissSnackbarAction(snackbar: Snackbar, view: View) {
        snackbar.dismiss()
    }

    private fun showSnackbar(text: String) {
        // Requires root_layout to be a ConstraintLayout; any other view type makes the cast throw.
        val mainCoordinator = findViewById<View>(R.id.root_layout) as ConstraintLayout
        val snackbar = Snackbar.make(mainCoordinator, text, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.ok) { dismissSnackbarAction(snackbar, it) }
        snackbar.show()
    }

    private fun navigatePermissions() {
        // Returns without launching anything when permissions are already held, which ends the
        // retry loop in handleImagePickResult.
        if (fileRepository.checkPermissions()) {
            return
        }
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        permissionsLauncher.launch(PermissionsActivity.IntentFactory.createIntent(this), options)
    }

    private fun setupToolbar() {
        with(binding.topBar) {
            nextButton.visibility = View.GONE
            divider.layoutParams = ConstraintLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.fab_size), 0
            )
            titleView.setText(R.string.pick_toolbar_title)
            previousButton.setImageResource(R.drawable.ic_home)
            previousButton.visibility = View.VISIBLE
            // Home opens the main screen and finishes this one, so the caller gets the default
            // cancelled result.
            previousButton.setOnClickListener { navigateToMain(it) }
        }
    }

    private fun navigateToMain(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun setupTabs() {
        // Applies pending binding values now, so the tab layout links to the pager in its bound
        // state.
        binding.executePendingBindings()
        // Two-way sync: setupWithViewPager maps tab clicks to pages, and the added listener moves
        // the tab indicator while the user swipes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabLayout
            )
        )
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener { refreshPicks() }
    }

    private fun observeZoomRequests() {
        // Tapping an item opens the zoom screen for it; onDestroy clears this lambda.
        pickViewModel.itemAction = {
            ZoomActivity.start(this, it)
        }
    }

    private fun refreshPicks() {
        pickViewModel.refreshFiles()
    }

    private fun showExitDialog() {
        showAlert(R.string.exit) {
            // Confirming the dialog leaves through the normal back handling, keeping the cancelled
            // result.
            onBackPressed()
        }
    }

    /**
     * This screen always uses an anchored adaptive banner.
     */
    override val placement get() = screenTag

    private val screenTag: BannerAdType = BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType
}

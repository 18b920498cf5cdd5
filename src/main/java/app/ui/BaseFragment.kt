/*
 * Base for data-binding fragments: it inflates the subclass layout, routes navigation and messages
 * through an attached JobRunningListener, shows one MaterialDialog alert at a time and launches
 * PermissionsActivity for a result. A stopped flag, set in onStop and cleared in onStart, gates
 * every navigation call. Subscriptions added through addDisposable are dropped in onStop, together
 * with any open progress or message dialog.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.billing.PremiumManager
import app.intent.MainNavigator
import app.interstitial.InterstitialAdManager
import app.remoteconfig.PreferencesRepository
import app.tempresults.ToolbarMode
import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.R
import com.quarerex.infrastructure.permissions.PermissionsActivity
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject

abstract class BaseFragment<B : ViewDataBinding> : Fragment(), NavigatorAware {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * Set and cleared by the host through attach/detachNavigationCallback; getNavigation hands it
     * out only while started.
     */
    private var navigationCallback: MainNavigator? = null

    /**
     * True between onStop and the next onStart.
     */
    private var stopped = false

    private var progressDialog: MaterialDialog? = null

    /**
     * Non-null while an alert from showAlert or showAlertWithButton is open, which turns a second
     * request into a no-op instead of stacking dialogs.
     */
    private var messageDialog: MaterialDialog? = null

    private var appDialog: AlertDialog? = null

    val analytics: PremiumManager by inject()
    val preferences: PreferencesRepository by inject()

    protected val subscriptionManager: InterstitialAdManager by inject()

    protected val featureFlags: ImageFacade by inject()

    /**
     * addDisposable feeds stopDisposables, cleared in onStop; destroyDisposables is cleared in
     * onStop, onDestroyView, onDestroy and onDetach, and pauseDisposables in onPause. clear()
     * disposes of the contents but leaves each container usable.
     */
    private val stopDisposables = CompositeDisposable()
    private val pauseDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()

    protected fun showAlertWithButton(
        messageId: Int,
        btnTitle: Int,
        cancelable: Boolean,
        callback: () -> Unit
    ) {
        // A call made while another alert is open is dropped, and its callback never runs.
        if (messageDialog != null) {
            return
        }
        messageDialog = with(MaterialDialog(requireActivity())) {
            message(messageId)
            cancelable(cancelable)
            setOnCancelListener { messageDialog = null }
            positiveButton(btnTitle) {
                // Reset before the callback so that the callback can open a new alert itself.
                messageDialog = null
                callback()
            }
            show()
            this
        }
    }

    protected fun showAlert(messageId: Int, cancelable: Boolean = false, callback: () -> Unit) {
        if (messageDialog != null) {
            return
        }
        messageDialog = with(MaterialDialog(requireActivity())) {
            message(messageId)
            cancelable(cancelable)
            setOnCancelListener { messageDialog = null }
            positiveButton(R.string.alert_ok_button) {
                messageDialog = null
                callback()
            }
            show()
            this
        }
    }

    protected fun showOperationFailedAlert(callback: (() -> Unit)? = null) {
        // invoke returns Unit, never null, so navigateBack runs only when no callback was passed:
        // showOperationFailedAlert() followed by OK leads to navigateBack().
        showAlert(
            messageId = R.string.all_operation_failed,
            callback = {
                callback?.invoke() ?: navigateBack()
            })
    }

    protected fun showMessage(message: String) {
        // Dropped silently while stopped or when no callback is attached.
        navigation?.showSnackbar(message)
    }

    protected fun showToast(@StringRes messageId: Int? = null, message: String? = null) {
        with(requireActivity()) {
            // If both arguments are given, messageId wins and message is ignored.
            Toast.makeText(
                this,
                messageId?.let { getString(messageId) } ?: message,
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment reaches CREATED. RESULT_OK goes to onPositiveClick; any other code, including a
     * cancel, goes to onNegativeClick.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            onPositiveClick()
        } else {
            onNegativeClick()
        }
    }

    open fun onPositiveClick() {
        // empty implementation
    }

    open fun onNegativeClick() {
        // empty implementation
    }

    override fun attachNavigator(navigationCallback: MainNavigator) {
        this.navigationCallback = navigationCallback
    }

    override fun detachNavigator() {
        navigationCallback = null
    }

    open val animationType: ToolbarMode get() {
        return ToolbarMode.None
    }

    protected fun Disposable.addDisposable() {
        stopDisposables.add(this)
    }

    @get:LayoutRes
    protected abstract val layoutId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The false flag keeps the view out of container; the fragment manager adds the returned
        // root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            container,
            false
        )
        // Lets LiveData used in the layout's binding expressions be observed and refreshed.
        binding.lifecycleOwner = this
        setHasOptionsMenu(true)
        return binding.root
    }

    open fun navigateBack() {
        navigation?.goBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        appDialog?.dismiss()
        appDialog = null
        destroyDisposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        destroyDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        pauseDisposables.clear()
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        // From here getNavigation returns null, so back navigation and messages do nothing until
        // onStart.
        stopped = true
        stopDisposables.clear()
        destroyDisposables.clear()
        progressDialog?.dismiss()
        progressDialog = null
        // Dismissing also clears the field so a later showAlert can open again; the pending
        // callback is not run.
        messageDialog?.dismiss()
        messageDialog = null
    }

    abstract val screenName: String

    /**
     * Example: after onStop, stopped is true, so navigateBack and showMessage get null and do
     * nothing.
     */
    open val navigation get() = if (stopped) {
        null
    } else {
        navigationCallback
    }

    protected fun isFeatureEnabled(): Boolean {
        return featureFlags.checkPermissions()
    }

    protected fun dismissProgress() {
        // Leaves progressDialog set; only onStop nulls it.
        progressDialog?.dismiss()
    }

    protected fun isSubscribed(): Boolean {
        return subscriptionManager.isBackFromShare()
    }

    open val showToolbar: Boolean = true

    open fun onBackPressed(): Boolean {
        return false
    }

    open fun shouldRetainState(): Boolean {
        return false
    }

    protected fun requestPermissions() {
        val featureEnabled = isFeatureEnabled()

        if (featureEnabled) {
            // Don't bother user with permissions if all required permissions already granted
            return
        }

        // PermissionsActivity opens with a fade in and out, and its result code reaches
        // onPositiveClick or onNegativeClick through permissionLauncher.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )

        permissionLauncher.launch(
            PermissionsActivity.createIntent(requireActivity()),
            options
        )
    }
}

/*
 * Shows a permissions screen that requests the list from getSupportedFormats() when it is created
 * and whenever Allow is tapped, then finishes with RESULT_OK or RESULT_CANCELED. Answers come back
 * through the PermissionsRequestContract launcher, and handlePermissionResult chooses between
 * finishing, opening app settings and showing the rationale card. onResume checks the grants
 * again, so coming back from settings with everything granted also finishes the screen.
 * isFirstRequest is kept across recreation in the saved-state bundle.
 */
package com.quarerex.infrastructure.permissions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.quarerex.R
import app.logging.PermissionsRequestContract
import app.compress.GalleryRepository
import imageresize.facade.ImageFacade
import org.koin.android.ext.android.inject
import settings.AppSettingsOpener

class PermissionsActivity : AppCompatActivity() {
    private val loader by inject<GalleryRepository>()
    private val permissionChecker by inject<ImageFacade>()

    private val allowButton by lazy { findViewById<Button>(R.id.allow_button) }
    private val denyButton by lazy { findViewById<Button>(R.id.deny_button) }
    private val permissionsText by lazy { findViewById<TextView>(R.id.permissions_text) }
    private val statusText by lazy { findViewById<TextView>(R.id.status_text) }
    private val rationaleCard by lazy { findViewById<CardView>(R.id.rationale_card) }


    /**
     * Built once when the activity is constructed, and the whole list is sent with every request.
     */
    private val permissions = arrayListOf<String>().apply {
        addAll(permissionChecker.getSupportedFormats())
    }

    /**
     * Cleared only after a result that opens settings or shows the rationale, because the other
     * two branches return first.
     */
    private var isFirstRequest = true
    /**
     * As a field initializer this registers during construction, before the activity starts, which
     * the result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionsRequestContract()
    ) { output -> handlePermissionResult(output) }

    private fun handleDenyClick(view: View) {
        cancelAndFinish()
    }

    private fun handleAllowClick(view: View) {
        launchPermissionRequest()
    }

    /**
     * Whether everything is granted is asked of the facade, not read from output.results. For
     * example, on a repeated request sent at 1000 ms and answered at 1300 ms, the gap is 300,
     * which is at most 400, so settings open; on the first request the same timing shows the
     * rationale.
     */
    private fun handlePermissionResult(output: PermissionsRequestContract.OutputResponse) {
        when {
            // An empty result set counts as a dismissal and cancels the screen.
            output.results.isEmpty() -> {
                cancelAndFinish()
                return
            }
            areAllGranted() -> {
                grantAndFinish()
                return
            }
            // An almost instant answer on a repeated request means the system showed no dialog
            output.timeResponse - output.timeRequest <= 400 && !isFirstRequest -> {
                AppSettingsOpener.open(this)
            }
            else -> {
                showRationale()
            }
        }
        isFirstRequest = false
    }

    private fun launchPermissionRequest() {
        val request =
            PermissionsRequestContract.InputRequest(permissions, System.currentTimeMillis())
        permissionLauncher.launch(request)
    }

    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finishWithTransition()
    }

    /**
     * When the result callback and onResume both reach this, the guard stops the second call,
     * because finish() has already set isFinishing.
     */
    private fun grantAndFinish() {
        resetUi()
        if (!isFinishing && !isDestroyed) {
            loader.load()
            setResult(Activity.RESULT_OK, Intent())
            finishWithTransition()
        }
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Runs on every resume, which covers returning from the settings screen.
     */
    private fun checkPermissionsGranted() {
        when {
            areAllGranted() -> grantAndFinish()
        }
    }

    /**
     * Each array entry becomes one line, so "Storage" gives "-Storage" followed by a newline.
     */
    private fun populatePermissionsList() {
        val permissionsStringBuilder = StringBuilder()

        resources.getStringArray(R.array.permissions_empty_at_statuses).forEach {
            permissionsStringBuilder.append("-$it")
            permissionsStringBuilder.append('\n')
        }

        permissionsText.text = permissionsStringBuilder.toString()
    }

    private fun showRationale() {
        rationaleCard.visibility = View.VISIBLE
    }

    private fun resetUi() {
        statusText.text = getString(R.string.permissionsExplanation)
        rationaleCard.visibility = View.GONE
        denyButton.visibility = View.GONE
    }

    private fun areAllGranted() = permissionChecker.checkPermissions()

    override fun onBackPressed() {
        cancelAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)

        // Without a bundle (a fresh start) the flag is true.
        isFirstRequest = savedInstanceState?.getBoolean(PERMISSIONS_IS_FIRST_REQUEST_KEY) ?: true

        allowButton.setOnClickListener { handleAllowClick(it) }
        denyButton.setOnClickListener { handleDenyClick(it) }
        populatePermissionsList()
        // A request is launched on every onCreate, recreation included.
        launchPermissionRequest()
    }

    override fun onDestroy() {
        permissionLauncher.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        checkPermissionsGranted()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(PERMISSIONS_IS_FIRST_REQUEST_KEY, isFirstRequest)
        super.onSaveInstanceState(outState)
    }

    /**
     * createIntent adds no extras; callers read only the result code.
     */
    companion object IntentFactory {
        private const val PERMISSIONS_IS_FIRST_REQUEST_KEY = "PERMISSIONS_IS_FIRST_REQUEST_KEY"

        fun createIntent(activity: Activity): Intent =
            Intent(activity, PermissionsActivity::class.java)
    }


}

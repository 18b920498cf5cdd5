/*
 * Routes incoming image intents (single share, multiple share, view or edit) to the preview
 * screen. handleIntent chooses a branch by action and MIME type and refuses any intent while the
 * state is not ToolbarMode.None. Each handler pulls out the URIs and logs them to analytics with
 * the calling package. It then persists and grants access to every URI, opens one preview for the
 * whole list, and rewrites the intent's action to ACTION_MAIN. The result is true only when a
 * preview was opened.
 */
package app.intent

import android.content.Intent
import android.net.Uri
import app.analytics.AppEventLogger
import com.quarerex.view.preview.model.PreviewRequestModel
import app.tempresults.ToolbarMode
import app.util.ImageResizeLibrary
import app.util.ImageResizeLibrary.Category as LogTag
import com.quarerex.infrastructure.main.MainActivity
import app.logging.grantUriPermissions
import app.logging.persistUriPermission

/**
 * Relies on the activity to show the busy toast, to open the preview and to report who called it.
 */
class IntentHandler(private val activity: MainActivity,
                    private val analyticsSender: AppEventLogger) {

    /**
     * Reads the single URI from EXTRA_STREAM. A missing extra returns false with nothing logged or
     * opened, and any exception is logged under the INTENT tag and also gives false.
     */
    private fun handleSendSingle(intent: Intent): Boolean {
        val uri: Uri?
        return try {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            if (uri != null) {
                analyticsSender.logInIntent(intent.action, getCallingPackageName(), listOf(uri))
                handleSingleUri(uri)
                setMainAction(intent)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e, category = LogTag.INTENT)
            false
        }
    }

    private fun handleSendMultiple(intent: Intent): Boolean {
        return try {
            // A missing extra fails the cast and is reported by the catch below
            val parcelableArrayListExtra =
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) as ArrayList<Uri>
            analyticsSender.logInIntent(
                intent.action,
                getCallingPackageName(),
                parcelableArrayListExtra
            )
            // The whole shared list goes to one preview, in the order the sender supplied it.
            grantUriPermissionsAndNotify(parcelableArrayListExtra)
            setMainAction(intent)
            true
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e, category = LogTag.INTENT)
            false
        }
    }

    /**
     * Takes the URI from the intent's data rather than an extra. This path has no try/catch, so a
     * failure while granting or opening the preview reaches the caller.
     */
    private fun handleViewOrEdit(intent: Intent): Boolean {
        val uri = intent.data
        return if (uri != null) {
            analyticsSender.logInIntent(intent.action, getCallingPackageName(), listOf(uri))
            handleSingleUri(uri)
            setMainAction(intent)
            true
        } else {
            false
        }
    }

    /**
     * Branches are tried in order. A null intent leaves action null and lands in the else branch.
     * Example: ACTION_SEND with "image/png" and state None goes to handleSendSingle, while
     * ACTION_SEND with "text/plain" returns false. ACTION_SEND_MULTIPLE only needs a non-null
     * type.
     */
    fun handleIntent(intent: Intent?, state: ToolbarMode): Boolean {
        val action = intent?.action
        val type = intent?.type

        return when {
            Intent.ACTION_SEND == action && type != null && type.startsWith("image/") -> {
                ImageResizeLibrary.logMessage("Image from: ACTION_SEND. Uri= ${intent!!.data}", LogTag.INTENT)
                // A busy state is refused with a toast. The intent keeps its action, so it still
                // matches if handled again later.
                if (state != ToolbarMode.None) {
                    activity.showInfoToast()
                    false
                } else {
                    handleSendSingle(intent)
                }
            }
            (Intent.ACTION_VIEW == action || Intent.ACTION_EDIT == action) && type != null && type.startsWith("image/") -> {
                ImageResizeLibrary.logMessage(
                    "Image from: ACTION_VIEW or ACTION_EDIT. Uri= ${intent!!.data}",
                    LogTag.INTENT
                )
                if (state != ToolbarMode.None) {
                    activity.showInfoToast()
                    false
                } else {
                    handleViewOrEdit(intent)
                }
            }
            Intent.ACTION_SEND_MULTIPLE == action && type != null -> {
                ImageResizeLibrary.logMessage("Image from: ACTION_SEND_MULTIPLE. Uri= ${intent!!.data}", LogTag.INTENT)
                if (state != ToolbarMode.None) {
                    activity.showInfoToast()
                    false
                } else {
                    handleSendMultiple(intent)
                }
            }
            else -> {
                ImageResizeLibrary.logMessage("handleIntent | return false", LogTag.INTENT)
                false
            }
        }
    }

    /**
     * Wrapping the URI in a one-element list lets the single and multiple paths share the same
     * grant-and-open step.
     */
    private fun handleSingleUri(uri: Uri) {
        val uris = ArrayList<Uri>(1).apply {
            add(uri)
        }
        grantUriPermissionsAndNotify(uris)
    }

    /**
     * Persisting and granting every URI happens before the preview opens, so the preview never
     * receives a URI that was skipped.
     */
    private fun grantUriPermissionsAndNotify(uris: ArrayList<Uri>) {
        for (uri in uris) {
            uri.persistUriPermission(activity)
            uri.grantUriPermissions(activity)
        }

        val photosPreviewRequestModel = PreviewRequestModel(uris)
        activity.showPreview(photosPreviewRequestModel)
    }

    /**
     * After rewriting, no branch of handleIntent matches this intent object, so handling it a
     * second time returns false instead of reopening the preview.
     */
    private fun setMainAction(intent: Intent) {
        intent.action = Intent.ACTION_MAIN
    }

    /**
     * Falls back to the calling activity's package when callingPackage is null. The result is null
     * when neither is known.
     */
    private fun getCallingPackageName(): String? = activity.callingPackage ?: activity.callingActivity?.packageName
}

/*
 * Shows a web form full-screen in a dialog and reports how it ended back to the caller as a
 * fragment result. The arguments carry the request key and the form id. onCreateView loads the
 * form page in a WebView whose client watches for a submission POST or a load error, while the
 * back button asks for confirmation before cancelling. Every outcome goes through onFormResult,
 * which updates FormRegistry for the form, posts the result under the request key and dismisses
 * the dialog.
 */
package app.form

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.forms.FormRegistry
import app.forms.FormResult
import com.quarerex.R
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

open class GoogleFormFragment : DialogFragment() {

    companion object Args {
        /**
         * Builds the arguments this fragment needs; if either key is missing, onCreate dismisses
         * the dialog at once.
         */
        fun createArguments(requestKey: String, formId: String): Bundle {
            return bundleOf(
                Keys.REQUEST to requestKey,
                Keys.FORM_ID to formId
            )
        }
    }

    private object Keys {
        const val REQUEST = "request"
        const val FORM_ID = "form_id"
    }

    private lateinit var requestKey: String
    private lateinit var formId: String
    /**
     * This is created on first use and collects the back-press confirmation subscription.
     */
    private val lifecycleDisposable by lazy { LifecycleDisposable.from(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument dismisses the dialog and returns before the style is set.
        requestKey = arguments?.getString(Keys.REQUEST) ?: run {
            dismiss()
            return
        }
        formId = arguments?.getString(Keys.FORM_ID) ?: run {
            dismiss()
            return
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A back press does not close the dialog directly: it opens a confirmation, and only a Yes
        // answer reports CANCEL.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                createCancelSingle()
                    .filter { it }
                    .subscribe({
                        onFormResult(FormResult.CANCEL)
                    }, { Timber.e(it) })
                    .addTo(lifecycleDisposable.compositeDisposable)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.f_google_form, container, false)
        val webView = view.findViewById<WebView>(R.id.web_view)
        // The form id becomes the path segment between "e" and "viewform".
        val url = Uri.Builder().scheme("https")
            .authority("docs.google.com")
            .appendPath("forms")
            .appendPath("d")
            .appendPath("e")
            .appendPath(formId)
            .appendPath("viewform")
            .build().toString()

        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = FormWebViewClient {
            onFormResult(it)
        }
        webView?.loadUrl(url)
        return view
    }

    /**
     * SUCCESS resets the form in FormRegistry and CANCEL calls retryForm, while FAILED touches
     * neither.
     */
    private fun onFormResult(result: FormResult) {
        if (result == FormResult.SUCCESS) {
            FormRegistry.resetForm(formId)
        } else if (result == FormResult.CANCEL) {
            FormRegistry.retryForm(formId)
        }
        // The result is posted only while the fragment is attached, because setFragmentResult
        // needs its fragment manager; the dialog is dismissed either way.
        if (isAdded) {
            setFragmentResult(
                requestKey, bundleOf(
                    "response" to result,
                    "form_id" to formId
                )
            )
        }
        dialog?.dismiss()
    }

    /**
     * This is open so subclasses can replace the confirmation step. It emits true for Yes and
     * false for No, and completes empty if the alert is cancelled; disposing the subscription
     * cancels the alert.
     */
    open fun createCancelSingle(): Maybe<Boolean> = Maybe.create { emitter ->
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Cancel form")
            .setMessage("Are you sure?")
            .setPositiveButton("Yes") { _, _ ->
                emitter.onSuccess(true)
            }
            .setNegativeButton("No") { _, _ ->
                emitter.onSuccess(false)
            }
            .show()
        dialog.setOnCancelListener {
            emitter.onComplete()
        }
        emitter.setCancellable {
            dialog.cancel()
        }
    }

    private inner class FormWebViewClient constructor(private val callback: (FormResult) -> Unit) :
        WebViewClient() {
        /**
         * Detects submission by watching outgoing requests; returning the super result lets every
         * request load unchanged.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // A POST to "formResponse" means the form has been submitted
            if (request != null
                && request.url.host == "docs.google.com"
                && request.method == "POST"
                && request.url.lastPathSegment == "formResponse"
            ) {
                Handler(Looper.getMainLooper()).post { callback(FormResult.SUCCESS) }
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // A load error for the page itself reports FAILED and closes the dialog.
            if (request?.isForMainFrame == true) {
                callback(FormResult.FAILED)
            }
            super.onReceivedError(view, request, error)
        }
    }
}

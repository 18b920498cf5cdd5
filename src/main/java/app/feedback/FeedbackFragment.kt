/*
 * Builds a feedback share intent and launches it when the feedback button is tapped. Each click
 * notifies FeedbackViewModel, then buildAttachments zips three inputs into one Intent for
 * startActivity: the tablet flag, a device-info attachment tagged with the image output path, and
 * a logs attachment when the checkbox is ticked. The whole chain is wired on each start, from
 * onStart.
 */
package app.feedback

import android.content.Context
import android.net.Uri
import android.content.Intent
import com.quarerex.R
import app.combine.toOptionalSingle
import app.databinding.CheckBoxRowBinding
import app.logging.FeedbackManager
import app.logging.withProgress
import app.logging2.tagOf
import app.logging2.logFlowable
import app.logging2.logObservable
import app.settings.output.ImageCompressor
import app.support.ProgressDialogs
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import app.viewmodel.FeedbackViewModel
import com.jakewharton.rxbinding4.view.clicks
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import kotlin.jvm.optionals.getOrNull

class FeedbackFragment : BindingFragment<CheckBoxRowBinding>() {

    private val viewModel: FeedbackViewModel by inject()

    private val imageCompressor: ImageCompressor by inject()

    private val progressDialogs: ProgressDialogs by inject()

    override val screenName = "FeedbackFragment"

    override val title = R.string.li

    override val layoutId = R.layout.fragment_feedback

    override val animationType get() = ToolbarMode.None

    /**
     * Created on first access from bindFeedbackButton, which adds the click subscription to its
     * onStopDisposables. Binding happens in onStart, so once those disposables are cleared in
     * onStop, clicks are handled again on the next start.
     */
    private val lifecycleDisposable by lazy { LifecycleDisposable.from(this) }

    companion object {

        fun create(): FeedbackFragment {
            return FeedbackFragment()
        }

        /**
         * FeedbackManager.createLogs is called only when includeLogs is true; otherwise the other
         * branch is taken and no logs are gathered.
         */
        private fun loadLogs(
            includeLogs: Boolean,
            context: Context
        ) = if (includeLogs) {
            FeedbackManager.createLogAttachment(context).toMaybe()
        } else {
            Maybe.empty()
        }
    }

    override fun onStart() {
        super.onStart()
        bindFeedbackButton()
    }

    private fun createLogsAttachment(context: Context, includeLogs: Boolean): Maybe<Uri> {
        // Deferring moves the call to loadLogs to subscription time, so logs are gathered fresh on
        // each click rather than when the Maybe is built.
        return Maybe.defer { loadLogs(includeLogs, context) }
            .logFlowable(tagOf(this, "logs"))
    }

    private fun resolveOutputPath(context: Context) =
        imageCompressor.getPlaceholderText()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .flatMap { targetPath ->
                FeedbackManager.createDeviceInfo(
                    context,
                    extraParams = mapOf(
                        "OutputPath" to targetPath.toString()
                    )
                )
            }

    private fun buildAttachments(
        context: Context, includeLogs: Boolean
    ): Single<Intent> {
        // Single.zip waits for all three sources and fails if any one of them fails. An empty logs
        // result arrives as an empty Optional and is left out of the attachments list, so with
        // the checkbox unticked the list holds only the device-info attachment.
        return Single.zip(
            analytics.firstValue().observeOn(Schedulers.computation()),
            resolveOutputPath(context),
            createLogsAttachment(context, includeLogs).toOptionalSingle()
        ) { isTablet, deviceInfoAttachment, logsAttachment ->
            val subject = FeedbackManager.appendPremiumTag(context, isTablet).append(" Feedback").toString()
            FeedbackManager.createEmailIntent(context, subject, attachments = listOfNotNull(
                deviceInfoAttachment,
                logsAttachment.getOrNull()
            ))
        }
    }

    private fun bindFeedbackButton(): Unit = with(binding) {
        actionButton.clicks()
            .doOnNext {
                viewModel.onFeedbackClicked()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapSingle {
                buildAttachments(requireActivity(), checkBox.isChecked)
                    .withProgress(requireActivity(), progressDialogs)
            }
            .logObservable(tagOf(this, "button"))
            .retry()
            .subscribe { intent -> startActivity(intent) }
            .addTo(lifecycleDisposable.onStopDisposables)
    }
}

/*
 * Shows the progress screen for a running compression job and connects it to CompressorService
 * through JobProgressViewModel. On resume it checks the selection store and either binds the
 * service with the view model's connection or leaves the screen, and on pause it unbinds. From
 * onStart it listens for the view model's end-of-job signal, after which the animation view's end
 * closes any open dialog and returns to the screen of the state. The action button opens a confirmation dialog
 * whose positive choice forwards the progress bar value to navigation.
 */
package app.jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.ProgressPanelBaseBinding
import app.selection.SelectedUriStore
import app.tempresults.ToolbarMode
import app.ui.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.R
import com.quarerex.compressor.CompressorService
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class JobRunningFragment : BaseFragment<ProgressPanelBaseBinding>() {

    /**
     * Also returned as the screen name by getScreenName.
     */
    private val tag = "JobRunningFragment"

    override val animationType get() = ToolbarMode.InProgress

    override val layoutId: Int = R.layout.fragment_job_running



    override fun onBackPressed() = true

    private val jobViewModel: JobProgressViewModel by viewModel()

    private val compressorClient: SelectedUriStore by inject()

    /**
     * Built on first use; the binding subscription is added to its onStop group, while progress
     * and click subscriptions go through addDisposable.
     */
    private val disposables by lazy { LifecycleDisposable.create(this) }

    /**
     * Kept so dismissDialogAndExit can close the cancel dialog if it is still showing; null until
     * the action button is first tapped.
     */
    private var dialog: MaterialDialog? = null

    private fun bindCompressorService() {
        // A true state binds the service with BIND_AUTO_CREATE, which creates it if needed; false
        // leaves the screen. Results are handled on the main thread because they touch the
        // activity and navigation.
        compressorClient.firstSelectedState()
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
            {
                if (it) {
                    val bindIntent = Intent(
                        requireActivity(),
                        CompressorService::class.java
                    )
                    requireActivity().bindService(
                        bindIntent,
                        jobViewModel.getServiceConnection(),
                        Context.BIND_AUTO_CREATE
                    )
                } else {
                    navigation?.syncState()
                }
            },
            {
                // Errors from the selection store are only logged, and the screen stays where it
                // is.
                Timber.e(it)
            }
        )
            .addTo(disposables.onStop)
    }

    private fun subscribeProgress() {
        // Each emission means the job reached a non-progress event such as finished or cancelled,
        // and only then are animation taps wired to leaving the screen.
        jobViewModel.observeProgress().subscribe {
            subscribeCancelClicks()
        }
            .addDisposable()
    }


    private fun pushProgress() {
        // Skipped once the fragment is no longer added, since the dialog callback can run after
        // the fragment has been removed.
        if (isAdded) {
            navigation?.cancelJob(binding.progressBar.progress)
        }
    }

    private fun startAnimation() {
        binding.animationView.startStage1()
    }

    // Once the job has ended, waits for the animation view to complete before leaving the screen
    private fun subscribeCancelClicks() {
        binding.animationView
            .startAnimation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismissDialogAndExit()
            }
            .addDisposable()
    }

    private fun showCancelDialog(view: View) {
        this.dialog = MaterialDialog(requireActivity()).apply {
            message(
                res = R.string.progress_panel_cancel_dialog_message
            )

            positiveButton(
                R.string.progress_panel_cancel_dialog_positive
            ) {
                pushProgress()
            }

            negativeButton(
                R.string.progress_panel_cancel_dialog_negative
            )
        }.also { it.show() }

    }

    private fun dismissDialogAndExit() {
        this.dialog?.dismiss()
        navigation?.syncState()
    }

    private fun unbindCompressorService() {
        // Guarded by bound because unbindService throws for a connection that is not bound;
        // jobViewModel.unbind then detaches the watcher and clears the flag.
        if (jobViewModel.bound) {
            activity?.also {
                it.unbindService(jobViewModel.getServiceConnection())
            }
            jobViewModel.unbind()
        }
    }

    override fun onPause() {
        // Pairs with the bind in onResume, so the service is released whenever the screen leaves
        // the foreground.
        unbindCompressorService()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bindCompressorService()
    }

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart so the listener exists before onResume binds the service; a
        // PublishSubject does not replay earlier events to late subscribers.
        subscribeProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data binding read the view model's observable fields for the progress bar and
        // texts.
        binding.setViewModel(jobViewModel)
        bindClickListeners()
        startAnimation()
    }

    override val screenName get() = tag

    private fun bindClickListeners() {
        // Tapping the action button only opens the confirmation dialog; nothing is stopped
        // directly here.
        binding.actionButton.setOnClickListener {
            showCancelDialog(it)
        }
    }

    companion object {
        fun create(): JobRunningFragment = JobRunningFragment()
    }
}

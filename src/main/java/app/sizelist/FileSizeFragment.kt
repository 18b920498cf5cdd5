/*
 * Lists file size choices and starts a job using the chosen size. onViewCreated sets the view
 * model on the binding and registers this fragment as its item listener; onStart subscribes to the
 * sources observable. A positive count wires the bottom bar, while any other count or an error
 * dismisses progress. Preset items go straight to the view model, but the custom item opens
 * FileSizeDialog and hands the size it yields to updateSelectedSizeText. Next reads the compress
 * state and, for a FileSize resize, calls onJobRunning and logs the byte count.
 */
package app.sizelist

import android.os.Bundle
import android.view.View
import com.quarerex.R
import app.databinding.ListScreenBinding
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener as ItemClickListener
import app.settings.output.ShareRepository
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import app.compression.CompressionSettings as ResizeType
import io.brirovan.common.rx.android.LifecycleDisposable
import analytics.AnalyticsEvents
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FileSizeFragment : BindingFragment<ListScreenBinding>(), ItemClickListener {
    override val layoutId = R.layout.fragment_file_size
    // Resolved from the root scope of the dependency container
    private val appDataService: ShareRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ShareRepository>()
    }
    private val prefs: AnalyticsEvents by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsEvents>()
    }
    private val disposables by lazy { LifecycleDisposable.create(this) }
    private val viewModel: CompressFileListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CompressFileListViewModel>()
    }
    override val title = R.string.fileSize
    override fun onClick(item: RadioItem) {
        if (item.isCustom) {
            // The custom item carries its starting size in value, which must be a Long or the cast
            // throws. The returned handle is passed to addDisposable.
            FileSizeDialog(
                requireActivity(),
                item.value as Long,
                appDataService
            ).subscribe { viewModel.updateSelectedSizeText(it) }.addDisposable()
        } else {
            viewModel.selectItem(item)
        }
    }

    private fun registerViewModel() {
        viewModel.itemListener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setListModel(viewModel)
        registerViewModel()
    }

    override fun onStart() {
        super.onStart()
        viewModel.getSourcesObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Bottom bar handlers are set only when the count is positive.
                if (it > 0) {
                    subscribeItems()
                } else {
                    dismissProgress()
                }
            }, {
                dismissProgress()
            }).also { it.addTo(disposables.onStopDisposables) }
    }

    private fun subscribeItems() {
        binding.bottomBar
            .setSecondaryClickListener {
                navigateBack()
            }.setPrimaryClickListener {

                // Only states whose resize type is FileSize pass the first lambda. The cast in the
                // next lambda relies on that filter, and fileSizeBytes is the value the success
                // handler logs.
                viewModel.compressState
                    .filter { it.settings is ResizeType.FileSize }
                    .map { it.settings as ResizeType.FileSize }
                    .map { it.fileSizeBytes }
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        navigation?.startProcessing()
                        prefs.logFileSize(it)
                    }, {
                        dismissProgress()
                    }).also { it.addTo(disposables.onStopDisposables) }
            }
    }

    override val animationType = ToolbarMode.None
    override val screenName = "FileSizeFragment"
}

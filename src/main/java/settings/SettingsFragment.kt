/*
 * The settings screen the drawer opens: three rows over the values that ImageCompressor keeps.
 * Copying EXIF and the share text (with the user's own text) are premium, as the compressor's
 * setters say: each toggle shows the value the compressor gives and writes a change back through
 * it; when the compressor refuses the change (a free user), the toggle goes back and the premium
 * screen opens. The last row shows the output folder and lets the user choose another. The binding
 * holds the rows from the bottom up (switchThird is the top row).
 */
package settings

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.databinding.FragmentSettingsBinding
import app.settings.ResultCallback
import app.settings.output.ImageCompressor
import app.ui.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import org.koin.android.ext.android.inject
import premium.screen.PremiumSource
import timber.log.Timber

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {
    override val layoutId = R.layout.fragment_settings
    override val screenName = "SettingsFragment"

    private val settings: ImageCompressor by inject()

    private var customShareText: String? = null

    private val folderChooser = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { settings.resolveOutputPath(it, FolderChoice()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBar.setText(getString(R.string.menu_settings))
        with(binding.switchThird) {
            title.setText(R.string.settings_copy_exif_title)
            subtitle.setText(R.string.settings_copy_exif_subtitle)
            toggle.setOnClickListener { change(settings.setCopyExifEnabled(toggle.isChecked)) { toggle.toggle() } }
        }
        with(binding.switchSecond) {
            title.setText(R.string.settings_share_text_title)
            subtitle.setText(R.string.settings_share_text_subtitle)
            toggle.setOnClickListener { change(settings.setShareTextEnabled(toggle.isChecked)) { toggle.toggle() } }
            description.setOnClickListener { editShareText() }
        }
        with(binding.switchFirst) {
            title.setText(R.string.settings_compressed_folder_sub_folder_title)
            subtitle.setText(R.string.settings_output_folder_subtitle)
            toggle.isVisible = false
            root.setOnClickListener { folderChooser.launch(featureFlags.createOpenTreeIntent()) }
        }
    }

    override fun onStart() {
        super.onStart()
        show(settings.observeCopyExif()) { binding.switchThird.toggle.isChecked = it }
        show(settings.observeShareText()) { binding.switchSecond.toggle.isChecked = it }
        show(settings.observeCustomShareText()) {
            customShareText = it.orElse(null)
            binding.switchSecond.description.text = customShareText ?: getString(R.string.settings_share_text_empty)
        }
        show(settings.getPlaceholderText()) { binding.switchFirst.description.text = it }
    }

    private fun <T : Any> show(values: Observable<T>, onValue: (T) -> Unit) {
        values.observeOn(AndroidSchedulers.mainThread()).subscribe(onValue, Timber::e).addDisposable()
    }

    /** Writes a change; one the compressor refuses is undone and leads to the premium screen. */
    private fun change(write: Completable, undo: () -> Unit = {}) {
        write.observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                undo()
                navigation?.openPremium(PremiumSource.MENU)
            })
            .addDisposable()
    }

    /** The user's own share text; a blank one is not accepted. */
    private fun editShareText() {
        MaterialDialog(requireContext()).show {
            input(prefill = customShareText, allowEmpty = false) { _, text ->
                change(settings.setCustomShareText(text.toString()))
            }
        }
    }

    /** A folder that cannot be used is told; a chosen one shows once the compressor has applied it. */
    private inner class FolderChoice : ResultCallback {
        override fun onSuccess(path: String) {}

        override fun onError() = showToast(R.string.all_operation_failed)

        override fun onUnavailable() = showToast(R.string.all_operation_failed)
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}

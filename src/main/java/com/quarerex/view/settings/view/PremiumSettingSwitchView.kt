/*
 * Shows a settings switch row whose layout is data-bound to a SettingSwitchViewModel injected
 * through Koin. Construction inflates the layout and hands it the view model. The caller then
 * calls bindMode to choose which setting the row drives and to wire the premium button. In
 * CUSTOM_SHARE_TEXT mode, an edit click opens a text dialog that reads and writes the share text
 * through the same view model.
 */
package com.quarerex.view.settings.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.quarerex.R
import app.databinding.SettingsSwitchViewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import viewmodel.SettingSwitchViewModel

class PremiumSettingSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val viewModel: SettingSwitchViewModel by inject()
    lateinit var binding: SettingsSwitchViewBinding

    enum class Mode {
        COPY_EXIF,
        CUSTOM_SHARE_TEXT,
    }

    init {
        // Inflates with this view as parent and attaches the result, so the row's content lives
        // inside this frame.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.settings_switch_view,
            this,
            true
        )
        binding.setViewModel(viewModel)
    }

    /**
     * Calling this again reinitialises the view model and replaces the premium button's listener.
     */
    fun bindMode(mode: Mode, buyPremiumClickCallback: () -> Unit) {
        when (mode) {
            Mode.COPY_EXIF -> {
                viewModel.initCopyExif()
            }
            Mode.CUSTOM_SHARE_TEXT -> {
                viewModel.initCustomShareText()
                viewModel.setOnEditClick {
                    showInputDialog()
                }
            }
            else -> {}
        }

        binding.buyPremiumButton.setOnClickListener { buyPremiumClickCallback() }
    }

    // Lets the user edit the custom share text; only shown when attached to an activity
    private fun showInputDialog() {
        getActivity()?.apply {
            MaterialDialog(context).show {
                // With allowEmpty false the dialog cannot be confirmed with blank text, so the
                // view model never receives an empty share text.
                input(
                    prefill = viewModel.getCustomShareText(),
                    allowEmpty = false
                ) { _: MaterialDialog, charSequence: CharSequence ->
                    viewModel.setCustomShareText(charSequence.toString())
                }
            }
        }
    }

    private fun getActivity(): Activity? {
        var context = context

        // Unwraps wrapper contexts until an Activity turns up, and returns null once the chain
        // reaches a base context that is not a wrapper.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }

        return null
    }
}

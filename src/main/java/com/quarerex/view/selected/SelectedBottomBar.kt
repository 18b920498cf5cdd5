/*
 * Builds a framed bottom bar from a data-bound layout and styles it during construction. Callers
 * attach handlers to its two buttons through chainable setters. They also hand it an
 * ImageSelectionManager, which is stored and passed to the binding for the layout's expressions.
 */
package com.quarerex.view.selected

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.quarerex.R
import app.databinding.SelectedBottomBarBinding
import selection.ImageSelectionManager

class SelectedBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewModel: ImageSelectionManager? = null

    var binding: SelectedBottomBarBinding

    init {
        // Passing true attaches the inflated layout as this frame's child.
        val binding = DataBindingUtil.inflate<SelectedBottomBarBinding>(
            LayoutInflater.from(context),
            R.layout.selected_bottom_bar, this, true
        )
        this.binding = binding

        applyStyle()
    }

    private fun applyStyle() {
        background = ContextCompat.getDrawable(context, R.drawable.bg_bottom_bar)
        val padding = resources.getDimensionPixelSize(R.dimen.dim_16)
        // Only horizontal padding is applied. The vertical padding is set to zero.
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Each call replaces the button's previous listener. The bar itself is returned so calls can
     * be chained.
     */
    fun setLeftClickListener(listener: () -> Unit): SelectedBottomBar {
        binding.firstButton.setOnClickListener { listener.invoke() }
        return this
    }

    fun setRightClickListener(listener: () -> Unit): SelectedBottomBar {
        binding.secondButton.setOnClickListener { listener.invoke() }
        return this
    }

    /**
     * The manager is kept locally and also given to the binding.
     */
    fun setViewModel(vm: ImageSelectionManager) {
        viewModel = vm
        binding.setViewModel(vm)
    }
}

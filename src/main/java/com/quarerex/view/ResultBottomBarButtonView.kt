/*
 * Inflates a single text view and fills it from the bbText and bbIcon attributes, with the icon
 * drawn above the text. The inner view is handed out through getSizeAwareTextView.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quarerex.R

class ResultBottomBarButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private var label: String? = null
  /**
   * Never null after setupView, because getResourceId falls back to ic_square.
   */
  private var iconResId: Int? = null
  private val textView: SizeAwareTextView

  init {
    inflate(context, R.layout.view_result_bottom_bar_button, this)
    textView = findViewById(R.id.textView)
    setupView(attrs)
  }

  private fun applyContent() {
    // A missing bbText leaves whatever text the layout gave the view.
    label?.let(textView::setText)
    iconResId?.let {
      // Only the top slot is set; any left, right or bottom drawable already on the view is
      // cleared.
      textView.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
    }
  }

  private fun setupView(attrs: AttributeSet?) {
    // Set after the superclass has applied XML attributes, so any background given in XML is
    // overwritten.
    background = ContextCompat.getDrawable(context, R.drawable.selectable_item_background)
    context.obtainStyledAttributes(attrs, R.styleable.ResultBottomBarButtonView, 0, 0).run {
      try {
        label = getText(R.styleable.ResultBottomBarButtonView_bbText)?.toString()
        iconResId = getResourceId(R.styleable.ResultBottomBarButtonView_bbIcon, R.drawable.ic_square)
      } finally {
        recycle()
      }
    }
    applyContent()
  }

  fun getSizeAwareTextView(): SizeAwareTextView = textView
}

/*
 * Inflates a two-button bar with a rounded top background and fixed padding, and exposes setters
 * that return the view itself so that calls can be chained.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quarerex.R

class BottomBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private val primaryButton: TextView
  private val secondaryButton: TextView

  init {
    inflate(context, R.layout.view_bottom_bar, this)
    primaryButton = findViewById(R.id.primaryButton)
    secondaryButton = findViewById(R.id.secondaryButton)
    // This runs after the superclass has applied XML attributes, so any background or padding
    // given in the layout is overwritten.
    applyStyle()
  }

  fun hideSecondaryButton(): BottomBarView {
    secondaryButton.visibility = GONE
    return this
  }

  fun setSecondaryClickListener(callback: () -> Unit): BottomBarView {
    // Wraps the callback so that the clicked View isn't passed on; calling this again replaces the
    // earlier listener.
    secondaryButton.setOnClickListener { callback() }

    return this
  }

  fun setPrimaryClickListener(callback: () -> Unit): BottomBarView {
    primaryButton.setOnClickListener { callback() }

    return this
  }

  /**
   * Takes a string resource id, not literal text.
   */
  fun setPrimaryText(text: Int): BottomBarView {
    primaryButton.setText(text)

    return this
  }

  private fun applyStyle() {
    background = ContextCompat.getDrawable(context, R.drawable.purple_50_top_8dp_background)
    val horizontalPadding = resources.getDimensionPixelSize(R.dimen.large_spacing)
    // Horizontal padding is equal on both sides; the top uses medium spacing and the bottom
    // medium-small spacing.
    setPadding(
      horizontalPadding,
      resources.getDimensionPixelSize(R.dimen.medium_spacing),
      horizontalPadding,
      resources.getDimensionPixelSize(R.dimen.medium_small_spacing)
    )
  }
}

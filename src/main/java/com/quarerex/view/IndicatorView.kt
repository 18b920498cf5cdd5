/*
 * Draws a centred horizontal row of dot views and marks the one at the current position by
 * swapping its background drawable. setIndicatorsCount rebuilds the row and then highlights the
 * first dot.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quarerex.R

class IndicatorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Kept in the same order as the dots added by setIndicatorsCount; an index here is the position
   * that setCurrentPosition takes.
   */
  private val indicators = mutableListOf<View>()

  init {
    inflate(context, R.layout.view_indicator, this)
    initOrientation()
  }

  private fun initOrientation() {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER
  }

  private fun getIndicator(): View {
    val size = resources.getDimensionPixelSize(R.dimen.indicator_size)
    val margin = resources.getDimensionPixelSize(R.dimen.indicator_margin)
    return View(context).apply {
      layoutParams = LayoutParams(size, size).apply {
        setMargins(
          margin, margin,
          margin, margin
        )
      }
      background = ContextCompat.getDrawable(context, R.drawable.purple_dark_round_4dp_background)
    }
  }

  fun setCurrentPosition(position: Int) {
    // Out-of-range positions, which include every position when there are no dots, leave all
    // backgrounds unchanged.
    if (position < indicators.size && position >= 0) {
      indicators.forEach {
        // Every dot gets a fresh drawable, so the previously highlighted dot is reset without
        // being tracked.
        it.background = if (indicators.indexOf(it) == position) {
          ContextCompat.getDrawable(context, R.drawable.purple_500_round_4dp_background)
        } else {
          ContextCompat.getDrawable(context, R.drawable.purple_dark_round_4dp_background)
        }
      }
    }
  }

  fun setIndicatorsCount(count: Int) {
    indicators.clear()
    // This also removes any children inflated from view_indicator in init.
    removeAllViews()

    // A zero or negative count leaves the row empty.
    if (count >= 0) {
      for (i in 0 until count) {
        val indicator = getIndicator()
        indicators.add(indicator)
        addView(indicator)
      }
    }

    // With a count of 3 this highlights the first dot; with 0 it does nothing, because position 0
    // is then out of range.
    setCurrentPosition(0)
  }

}

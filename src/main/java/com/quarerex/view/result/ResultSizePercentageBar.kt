/*
 * Shows an integer as a horizontal bar of segments, where lower values recolor more segments. The
 * init block inflates the layout and binds seven child views. The properties declared after it
 * record each segment's inflated background and visibility. Each setValue stores the number and
 * redraws, first restoring those defaults and then recoloring segments in order until the value
 * meets a threshold.
 */
package com.quarerex.view.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quarerex.R

class ResultSizePercentageBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val firstSegment: View
    private val secondSegment: View
    private val thirdSegment: View
    private val fourthSegment: View
    private val fifthSegment: View
    private val sixthSegment: View
    private val emptySegment: View

    private var value: Int = 0

    init {
        View.inflate(context, R.layout.component_result_size_percentage_bar, this)
        firstSegment = findViewById(R.id.cbPercentage_s1)
        secondSegment = findViewById(R.id.cbPercentage_s2)
        thirdSegment = findViewById(R.id.cbPercentage_s3)
        fourthSegment = findViewById(R.id.cbPercentage_s4)
        fifthSegment = findViewById(R.id.cbPercentage_s5)
        sixthSegment = findViewById(R.id.cbPercentage_s6)
        emptySegment = findViewById(R.id.cbPercentage_s7)

        orientation = HORIZONTAL
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so these see the segments
     * already bound by init and capture their inflated look.
     */
    private val recolorableSegments = listOf(firstSegment, secondSegment, thirdSegment, fourthSegment, fifthSegment)
    private val defaultBackgrounds = recolorableSegments.map { it.background }
    private val defaultSixthVisibility = sixthSegment.visibility
    private val defaultEmptyVisibility = emptySegment.visibility

    // Every threshold the value falls below recolors one more segment
    private fun updateSegments() {
        val segmentOnDrawable = ContextCompat.getDrawable(context, R.drawable.bg_rounded_16dp)
        // Restoring defaults first means a larger value set after a smaller one leaves no stale
        // recolored segments.
        recolorableSegments.forEachIndexed { index, segment -> segment.background = defaultBackgrounds[index] }
        sixthSegment.visibility = defaultSixthVisibility
        emptySegment.visibility = defaultEmptyVisibility
        // Thresholds are checked from highest to lowest. For example, 50 recolors the first three
        // segments and returns at 42. A value of 92 or more changes nothing.
        if (value >= 92) return
        firstSegment.background = segmentOnDrawable

        if (value >= 75) return
        secondSegment.background = segmentOnDrawable

        if (value >= 58) return
        thirdSegment.background = segmentOnDrawable

        if (value >= 42) return
        fourthSegment.background = segmentOnDrawable

        if (value >= 25) return
        fifthSegment.background = segmentOnDrawable

        // Below 8, all five segments are recolored, and the sixth segment gives way to the empty
        // one.
        if (value >= 8) return
        sixthSegment.visibility = View.GONE
        emptySegment.visibility = View.VISIBLE
    }

    fun setValue(value: Int) {
        this.value = value
        updateSegments()
    }
}

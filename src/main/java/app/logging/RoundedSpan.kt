/*
 * Applies the given typeface both when text is drawn and when it is measured, so measured widths
 * match the drawn glyphs.
 */
package app.logging

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class RoundedSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}

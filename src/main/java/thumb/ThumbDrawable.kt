/*
 * Draws a round thumb as three concentric circles that share one Paint: a background, an outline
 * one pixel wide, and an inner fill whose radius scales with fraction. The look can be captured
 * into a ThumbState and restored from one.
 */
package thumb

import android.graphics.Canvas
import android.graphics.Paint
import app.colorhsv.clamp

class ThumbDrawable() {
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
        }

    var radius: Int = 0

    var backgroundColor: Int = 0
    var strokeColor: Int = 0
    var fillColor: Int = 0

    /**
     * The setter clamps to 0..1, so a value of 1.5 becomes 1 and the fill never grows past radius.
     */
    var fraction: Float = 0f
        set(value) {
            field = clamp(value, 0f, 1f)
        }

    private var centerX = 0f
    private var centerY = 0f

    fun setCenter(
        x: Float,
        y: Float,
    ) {
        centerX = x
        centerY = y
    }

    fun saveState(): ThumbState = ThumbState(this)

    /**
     * fillColor and the center are not part of ThumbState, so they keep their current values.
     */
    fun restoreState(state: ThumbState) {
        radius = state.radius
        backgroundColor = state.backgroundColor
        strokeColor = state.strokeColor
        fraction = state.fraction
    }

    /**
     * Later circles paint over earlier ones, which puts the fill above the outline and the outline
     * above the background.
     */
    fun draw(canvas: Canvas) {
        drawBackground(canvas)
        drawStroke(canvas)
        drawFill(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, radius.toFloat(), paint)
    }

    private fun drawStroke(canvas: Canvas) {
        // Half the stroke width is taken off so the outline stays inside radius: with a radius of
        // 10, the circle is drawn at 9.5.
        val strokeRadius = radius - paint.strokeWidth / 2f

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(centerX, centerY, strokeRadius, paint)
    }

    private fun drawFill(canvas: Canvas) {
        val fillRadius = radius * fraction

        paint.color = fillColor
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, fillRadius, paint)
    }
}

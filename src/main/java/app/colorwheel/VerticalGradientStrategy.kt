/*
 * Lays out a gradient bar that runs bottom to top. measure sizes the view, and barRect centres the
 * bar horizontally with each end inset by the thumb radius. offsetFromEvent turns a touch y into a
 * 0..1 fraction, and thumbPoint maps the view's offset back to a point. Both mappings are flipped
 * so that offset 0 sits at the bottom and 1 at the top, matching the BOTTOM_TOP gradient. The
 * returned Rect and PointF are reused fields, so copy them before calling again.
 */
package app.colorwheel

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import app.colorhsv.ColorMath
import app.math.FloatRounder
import com.github.antonpopoff.colorwheel.gradientseekbar.GradientSeekBar
import kotlin.math.max

class VerticalGradientStrategy : GradientStrategy {

    override val orientation: GradientDrawable.Orientation
        get() = GradientDrawable.Orientation.BOTTOM_TOP

    override fun offsetFromEvent(view: GradientSeekBar, event: MotionEvent, gradient: Rect): Float {
        val y = ColorMath.clamp(FloatRounder.roundToInt(event.y), gradient.top, gradient.bottom)
        val offset = y - gradient.top
        // Inverted because y grows downward: with top 20 and bottom 220, a touch at y 70 gives 1 -
        // 50 / 200 = 0.75.
        return 1f - offset.toFloat() / gradient.height()
    }

    override fun barRect(view: GradientSeekBar): Rect {
        val width = view.width
        val height = view.height

        val paddingTop = view.paddingTop
        val paddingLeft = view.paddingLeft
        val paddingBottom = view.paddingBottom

        val horizontalPadding = width - paddingLeft - view.paddingRight

        val left = paddingLeft + (horizontalPadding - view.barSize) / 2
        val right = left + view.barSize
        val top = paddingTop + view.thumbRadius
        val bottom = height - paddingBottom - view.thumbRadius

        rect.set(left, top, right, bottom)
        return rect
    }

    override fun thumbPoint(view: GradientSeekBar, gradient: Rect): PointF {
        val y = gradient.top + (1f - view.offset) * gradient.height()
        val x = view.width / 2f
        point.set(x, y)
        return point
    }

    override fun measure(view: GradientSeekBar, widthMeasureSpec: Int, heightMeasureSpec: Int): Rect {

        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // The width fits the full thumb diameter even if the bar is narrower.
        val widthSize = max(view.barSize, view.thumbRadius * 2)

        val right = widthSize + view.paddingLeft + view.paddingRight
        val bottom = heightSize + view.paddingTop + view.paddingBottom

        val width = View.resolveSize(right, widthMeasureSpec)
        val height = View.resolveSize(bottom, heightMeasureSpec)
        rect.set(0, 0, width, height)
        return rect
    }

    private val rect = Rect()
    private val point = PointF()
}

/*
 * Lays out a left-to-right gradient bar. measure sizes the view, and barRect places the bar with
 * each end inset by the thumb radius. offsetFromEvent turns a touch x into a 0..1 fraction of the
 * bar, and thumbPoint maps the view's offset back to a point on it. barRect and measure return the
 * same reused Rect, and thumbPoint returns a reused PointF, so a caller must copy a result before
 * the next call.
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

class HorizontalGradientStrategy : GradientStrategy {

    override val orientation: GradientDrawable.Orientation
        get() = GradientDrawable.Orientation.LEFT_RIGHT

    override fun offsetFromEvent(view: GradientSeekBar, event: MotionEvent, gradient: Rect): Float {
        // Clamping keeps the result in 0..1: with left 20 and right 220, a touch at x 250 is
        // clamped to 220 and gives 200 / 200 = 1.
        val x = ColorMath.clamp(FloatRounder.roundToInt(event.x), gradient.left, gradient.right)
        val offset = x - gradient.left
        return offset.toFloat() / gradient.width()
    }

    override fun barRect(view: GradientSeekBar): Rect {

        val width = view.width
        val height = view.height

        val paddingTop = view.paddingTop
        val paddingLeft = view.paddingLeft
        val paddingBottom = view.paddingBottom

        val verticalPadding = height - paddingTop - paddingBottom

        val left = paddingLeft + view.thumbRadius
        val right = width - view.paddingRight - view.thumbRadius
        // Centres the bar vertically within the padded area.
        val top = paddingTop + (verticalPadding - view.barSize) / 2
        val bottom = top + view.barSize

        rect.set(left, top, right, bottom)
        return rect
    }

    override fun thumbPoint(view: GradientSeekBar, gradient: Rect): PointF {
        val x = gradient.left + view.offset * gradient.width()
        val y = view.height / 2f
        point.set(x, y)
        return point
    }

    override fun measure(view: GradientSeekBar, widthMeasureSpec: Int, heightMeasureSpec: Int): Rect {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // The height leaves room for the whole thumb even when the bar is thinner.
        val heightSize = max(view.barSize, view.thumbRadius * 2)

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

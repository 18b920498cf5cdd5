/*
 * Draws a row of dots, one per page, plus a highlighted marker that follows the pager position in
 * one of four styles. Sizes, spacing, colours and style are read from XML attributes at
 * construction, and every setter except the one for style redraws the view. All dots sit on the
 * same pitch, the larger radius doubled plus the gap, so inactive dots and the active marker share
 * centres. onDraw paints every inactive dot first and then lays the active marker over them.
 */
package io.brirovan.android.ftue.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.Px
import com.quarerex.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DotPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BasePageIndicator(context, attrs, defStyleAttr) {

    enum class Style {
        SIMPLE,
        FADE,
        SLIDE,
        WORM
    }

    companion object {
        private fun slideCenter(
            dotRadius: Float,
            dotDiameter: Float,
            dotDistance: Float,
            scrollPosition: Float
        ): Float {
            // Same pitch as dotCenter, but it takes a fractional position so the marker can move
            // smoothly; with radius 4 and gap 8, position 1.5 gives 4 + 1.5 × 16 = 28.
            return dotRadius + scrollPosition * (dotDiameter + dotDistance)
        }

        private fun dotCenter(
            dotRadius: Float,
            dotDiameter: Float,
            dotDistance: Float,
            position: Int
        ): Float {
            // With radius 4 and gap 8, dot 2 is centred at 4 + 2 × 16 = 36.
            return dotRadius + position * (dotDiameter + dotDistance)
        }
    }

    var activeDotRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var inactiveDotRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var dotDistance: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val inactivePaint = Paint()
    private val activePaint = Paint()

    /**
     * The setter does not invalidate, so a new style shows only on the next draw.
     */
    var dotStyle: Style = Style.SIMPLE

    var activeDotColor: Int
        get() = activePaint.color
        set(value) {
            activePaint.color = value
            invalidate()
        }
    var inactiveDotColor: Int
        get() = inactivePaint.color
        set(value) {
            inactivePaint.color = value
            invalidate()
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DotPageIndicator, defStyleAttr, 0)

        activeDotRadius = ta.getDimension(R.styleable.DotPageIndicator_activeDotRadius, activeDotRadius)
        inactiveDotRadius = ta.getDimension(R.styleable.DotPageIndicator_inactiveDotRadius, inactiveDotRadius)
        dotDistance = ta.getDimension(R.styleable.DotPageIndicator_dotDistance, dotDistance)
        activeDotColor = ta.getColor(R.styleable.DotPageIndicator_activeDotColor, activeDotColor)
        inactiveDotColor = ta.getColor(R.styleable.DotPageIndicator_inactiveDotColor, inactiveDotColor)
        // The stored integer indexes the enum entries in declaration order, so 0 is SIMPLE and 3
        // is WORM; values outside 0 to 3 throw.
        dotStyle = Style.entries[ta.getInt(R.styleable.DotPageIndicator_dotStyle, dotStyle.ordinal)]

        // The typed array is released only after every value has been read, and it must not be
        // used afterwards.
        ta.recycle()
    }

    /**
     * The larger of the two radii drives the spacing and the height, so whichever dot is bigger
     * always fits.
     */
    @get:Px
    private val dotRadius: Float
        get() = max(inactiveDotRadius, activeDotRadius)

    @Px
    override fun getSuggestedMinimumHeight(): Int = ceil(dotRadius * 2).toInt()

    /**
     * Fits n dots of the layout diameter plus n − 1 gaps: 3 pages with radius 4 and gap 8 give 3 ×
     * 8 + 2 × 8 = 40. A null count or a negative result yields 0.
     */
    @Px
    override fun getSuggestedMinimumWidth(): Int =
        pageCountInternal?.let { pageCount ->
            (ceil(pageCount.toFloat() * (dotRadius * 2) + (pageCount.toFloat() - 1) * dotDistance)).toInt()
        }?.coerceAtLeast(0) ?: 0

    /**
     * The layout editor has no pager, so it previews three dots.
     */
    private val pageCountInternal: Int?
        get() = if (isInEditMode) 3 else pageCount

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        val pageCount = pageCountInternal ?: return

        val yCenter = height / 2f
        val dotRadius = dotRadius
        val dotDiameter = dotRadius * 2
        val dotDistance = dotDistance
        val inactiveDotRadius = inactiveDotRadius
        val inactivePaint = inactivePaint
        for (dot in 0..<pageCount) {
            val center = dotCenter(dotRadius, dotDiameter, dotDistance, dot)
            canvas.drawCircle(center, yCenter, inactiveDotRadius, inactivePaint)
        }
        val position = position
        val activeDotRadius = activeDotRadius
        val activePaint = activePaint
        when (dotStyle) {
            Style.SIMPLE -> {
                // Snaps to the nearest page, so at position 1.6 the marker sits on dot 2.
                val center = dotCenter(dotRadius, dotDiameter, dotDistance, position.roundToInt())
                canvas.drawCircle(center, yCenter, activeDotRadius, activePaint)
            }

            Style.SLIDE -> {
                val center = slideCenter(dotRadius, dotDiameter, dotDistance, position)
                canvas.drawCircle(center, yCenter, activeDotRadius, activePaint)
            }

            // Cross-fades between the two neighbouring dots. At 1.25 the left dot (1) gets alpha
            // 191 and the right dot (2) gets 64. At a whole position both indices match, so the
            // same dot is drawn twice at full alpha.
            Style.FADE -> {
                val left = floor(position).toInt()
                val right = ceil(position).toInt()
                val rightOpacity = position - left
                val leftOpacity = 1 - rightOpacity
                activePaint.alpha = (255 * leftOpacity).roundToInt()
                val leftCenter = dotCenter(dotRadius, dotDiameter, dotDistance, left)
                canvas.drawCircle(leftCenter, yCenter, activeDotRadius, activePaint)
                activePaint.alpha = (255 * (1f - (right - position))).roundToInt()
                val rightCenter = dotCenter(dotRadius, dotDiameter, dotDistance, right)
                canvas.drawCircle(rightCenter, yCenter, activeDotRadius, activePaint)
                // The paint is shared between draws, so its alpha is set back to fully opaque.
                activePaint.alpha = 255
            }

            // Stretches the marker toward both sides by the distance to the nearest whole page. At
            // 1.3 the offset is 0.3, so the marker spans positions 1.0 to 1.6. It collapses to a
            // single dot at whole positions.
            Style.WORM -> {
                val innerOffset = position - floor(position)
                val outerOffset = ceil(position) - position
                val wormOffset = min(innerOffset, outerOffset)

                val leftCenter = slideCenter(dotRadius, dotDiameter, dotDistance, position - wormOffset)
                val rightCenter = slideCenter(dotRadius, dotDiameter, dotDistance, position + wormOffset)
                canvas.drawCircle(leftCenter, yCenter, activeDotRadius, activePaint)
                canvas.drawCircle(rightCenter, yCenter, activeDotRadius, activePaint)
                // The rectangle fills the space between the two end circles and forms a rounded
                // bar as tall as the active dot.
                canvas.drawRect(
                    leftCenter,
                    yCenter - activeDotRadius,
                    rightCenter,
                    yCenter + activeDotRadius,
                    activePaint
                )
            }
        }
    }
}

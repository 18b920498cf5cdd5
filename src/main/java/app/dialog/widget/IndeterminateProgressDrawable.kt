/*
 * Draws a rounded track in the background paint with a rounded segment, a third of the bar's
 * width, sweeping across it once every 1500 ms for as long as the drawable runs. The sweep
 * position comes from the time since start(); while running, each draw invalidates itself to ask
 * for the next frame, and stop() ends that loop after the frame being drawn. The file also adds a
 * View extension that tints a view's background with a color resource.
 */
package app.dialog.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * A bar whose segment of progressColor runs over backgroundColor, for a progress of unknown length.
 */
class IndeterminateProgressDrawable(progressColor: Int, backgroundColor: Int) : Drawable(), Animatable {
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = progressColor }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private var running = false
    private var startTime = 0L

    override fun draw(canvas: Canvas) {
        val bounds = RectF(bounds)
        val radius = bounds.height() / 2
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint)
        // At 750 ms on a 300 px bar, fraction is 0.5 and width is 100, so left is -100 + 400 × 0.5
        // = 100 and the segment spans 100 to 200; at fraction 0 it sits just off the left edge.
        val fraction = ((SystemClock.uptimeMillis() - startTime) % 1500L) / 1500f
        val width = bounds.width() / 3
        val left = bounds.left - width + (bounds.width() + width) * fraction
        canvas.drawRoundRect(RectF(left, bounds.top, left + width, bounds.bottom), radius, radius, progressPaint)
        if (running) invalidateSelf()
    }

    override fun start() {
        // A second start() while running keeps the old start time, so the segment does not jump
        // back.
        if (!running) startTime = SystemClock.uptimeMillis()
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    override fun setAlpha(alpha: Int) {
        progressPaint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressPaint.colorFilter = colorFilter
        backgroundPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** Tints the view's background with the color resource. */
fun View.applySolidColor(@ColorRes color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

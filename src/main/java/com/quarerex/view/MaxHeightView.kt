/*
 * Limits the height a FrameLayout can take to an absolute dimension, a fraction of the screen
 * height, or the smaller of the two. The limit is computed in init from the styled attributes and
 * applied in onMeasure by rewriting the height MeasureSpec before FrameLayout measures its
 * children. The public updateMaxHeight recomputes the limit from the stored attribute values and
 * the current screen height.
 */
package com.quarerex.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.quarerex.R
import kotlin.math.min

open class MaxHeightView(context: Context, attrSet: AttributeSet) :
        FrameLayout(context, attrSet) {

    /**
     * A value of 0 or below counts as unset; both values are filled only from XML attributes.
     */
    private var maxHeightFraction: Float = 0f
    private var maxHeightDimension: Float = 0f
    private var maxHeight: Float = 0f

    init {
        readAttributes(context, attrSet)
        updateMaxHeight()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView)
        // Only attributes actually present are iterated, so an absent attribute keeps its default
        // of 0.
        val n = typedArray.indexCount
        for (i in 0 until n) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.MaxHeightView_mhv_maxHeightDimen ->
                    maxHeightDimension = typedArray.getDimension(attr, 0F)
                R.styleable.MaxHeightView_mhv_maxHeightFraction ->
                    maxHeightFraction = typedArray.getFloat(attr, 0F)
            }
        }
        typedArray.recycle()
    }

    private val screenHeight: Float get() {
        val metrics = DisplayMetrics()
        // The view's context must be an Activity, otherwise this cast throws.
        val display = (context as Activity).windowManager.defaultDisplay
        display.getMetrics(metrics)
        return metrics.heightPixels.toFloat()
    }

    // Without attributes the height is limited to 60% of the screen.
    fun updateMaxHeight() {
        if (maxHeightDimension <= 0 && maxHeightFraction <= 0) {
            // For example, a 2000 px screen gives a limit of 1200 px.
            maxHeight = screenHeight * 0.6f
        } else if (maxHeightDimension <= 0 && maxHeightFraction > 0) {
            maxHeight = maxHeightFraction * screenHeight
        } else if (maxHeightDimension > 0 && maxHeightFraction <= 0) {
            maxHeight = maxHeightDimension
        } else {
            // For example, with a 2000 px screen, fraction 0.5 and dimension 800 px, this gives
            // min(800, 1000) = 800.
            maxHeight = min(maxHeightDimension, maxHeightFraction * screenHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the parent's mode (UNSPECIFIED becomes AT_MOST) and only lowers the size, so a smaller parent limit still wins.
        // Under EXACTLY the view is measured at the capped size instead of the requested one.
        var heightMeasureSpec1 = heightMeasureSpec

        var heightMode = MeasureSpec.getMode(heightMeasureSpec1)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec1)

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                // toInt truncates, so a limit of 1200.7 px gives 1200.
                if (heightSize > maxHeight) heightSize = maxHeight.toInt()
            }
            MeasureSpec.AT_MOST -> {
                if (heightSize > maxHeight) heightSize = maxHeight.toInt()
            }
            MeasureSpec.UNSPECIFIED -> {
                // An unbounded parent gets the limit itself as the AT_MOST size.
                heightSize = maxHeight.toInt()
                heightMode = MeasureSpec.AT_MOST
            }
        }

        heightMeasureSpec1 =
            MeasureSpec.makeMeasureSpec(heightSize, heightMode)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec1)
    }

    companion object
}

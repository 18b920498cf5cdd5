/*
 * Base view that tracks the scroll position of an attached ViewPager2 and redraws whenever that
 * position changes, leaving the drawing to subclasses. A private callback turns each scroll event
 * into a fractional position. Attaching a new pager first unregisters the old one, so only one
 * pager drives the view at a time. Measurement resolves the subclass's suggested minimum size
 * against the parent's constraints.
 */
package io.brirovan.android.ftue.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

abstract class BasePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    private var viewPager: ViewPager2? = null
    /**
     * Fractional page index that stays 0 until a pager reports a scroll; subclasses read it, but
     * only the callback writes it.
     */
    protected var position = 0f
        private set

    var hideLastPage: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Page index and offset become one float, so page 2 scrolled 40% toward page 3 gives
            // 2.4.
            this@BasePageIndicator.position =
                position.toFloat() + positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            this@BasePageIndicator.position = position.toFloat()
            invalidate()
        }
    }

    private val pageChangeListener = PageChangeListener()

    fun attachViewPager(viewPager: ViewPager2) {
        // Detaching first keeps the shared listener from staying registered on a previously
        // attached pager.
        detachViewPager()
        this.viewPager = viewPager.also {
            it.registerOnPageChangeCallback(pageChangeListener)
        }
        invalidate()
    }

    fun detachViewPager() {
        viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        viewPager = null
        invalidate()
    }

    // Leaves the last page out of the count when hideLastPage is set
    protected val pageCount: Int?
        get() {
            // Null when no pager or adapter is attached; with 5 items and hideLastPage set, the
            // count returned is 4.
            val pageCount = viewPager?.adapter?.itemCount
            return if (hideLastPage) pageCount?.minus(1) else pageCount
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minimumWidth = suggestedMinimumWidth
        val minimumHeight = suggestedMinimumHeight
        setMeasuredDimension(
            resolveSize(minimumWidth, widthMeasureSpec),
            resolveSize(minimumHeight, heightMeasureSpec)
        )
    }
}

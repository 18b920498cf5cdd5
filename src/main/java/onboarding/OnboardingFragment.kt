/*
 * A pager-based onboarding screen in which subclasses supply the page adapter and the host
 * supplies skip and finish callbacks. onViewCreated binds the views, attaches the adapter and
 * indicator, and registers a page listener. That listener swaps the forward control between next
 * (child 0) and finish (child 1). When skipAction or finishAction is null, the matching click does
 * nothing.
 */
package onboarding

import com.quarerex.R
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.brirovan.android.ftue.view.BasePageIndicator

abstract class OnboardingFragment<A : RecyclerView.Adapter<*>> : Fragment(R.layout.fragment_onboarding) {

    protected lateinit var viewPager: ViewPager2
    protected lateinit var skipButton: TextView
    protected lateinit var nextButton: TextView
    protected lateinit var finishButton: TextView
    protected lateinit var forwardButtonSwitcher: ViewSwitcher
    protected lateinit var pageIndicator: BasePageIndicator

    var skipAction: (() -> Unit)? = null
    var finishAction: (() -> Unit)? = null

    /**
     * When true, finish appears one page earlier and reaching the last page finishes on its own.
     * With 4 pages, finish shows at page 2 and page 3 triggers finishAction after postDelayMillis;
     * with false, finish shows at page 3.
     */
    val hideLastPage: Boolean = false

    val postDelayMillis: Long = 300

    /**
     * Created once per fragment instance on first access, so the same adapter is reused if the
     * view is recreated.
     */
    protected val adapter: A by lazy { createAdapter() }

    override fun onDestroy() {
        super.onDestroy()
        // The indicator is only assigned in onViewCreated, so a fragment destroyed without a view
        // must skip the detach.
        if (this::pageIndicator.isInitialized) {
            pageIndicator.detachViewPager()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.view_pager)
        skipButton = view.findViewById(R.id.skip_button)
        nextButton = view.findViewById(R.id.next_button)
        finishButton = view.findViewById(R.id.finish_button)
        forwardButtonSwitcher = view.findViewById(R.id.forward_button_switcher)
        pageIndicator = view.findViewById(R.id.page_indicator)

        pageIndicator.hideLastPage = hideLastPage

        viewPager.adapter = adapter
        pageIndicator.attachViewPager(viewPager)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(currentPage: Int) {
                val pageCount = adapter.itemCount
                val noNextPageReached = if (hideLastPage) pageCount - 2 else pageCount - 1
                if (currentPage >= noNextPageReached) {
                    forwardButtonSwitcher.setDisplayedChildIfChanged(1)
                } else {
                    forwardButtonSwitcher.setDisplayedChildIfChanged(0)
                }
                if (hideLastPage && currentPage >= pageCount - 1) {
                    viewPager.postDelayed(
                        DelayedFinishRunnable(this@OnboardingFragment),
                        postDelayMillis
                    )
                }
            }
        })

        nextButton.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }

        skipButton.setOnClickListener {
            skipAction?.invoke()
        }

        finishButton.setOnClickListener {
            finishAction?.invoke()
        }
    }

    /**
     * Assigns the index only when it differs, so selecting the same page repeatedly leaves the
     * switcher untouched.
     */
    private fun ViewSwitcher.setDisplayedChildIfChanged(child: Int) {
        if (child != displayedChild) {
            displayedChild = child
        }
    }

    protected abstract fun createAdapter(): A

    private class DelayedFinishRunnable(
        private val fragment: OnboardingFragment<*>
    ) : Runnable {
        /**
         * Reads finishAction when it runs rather than when it is posted, so a callback changed or
         * cleared in between is honoured.
         */
        override fun run() {
            fragment.finishAction?.invoke()
        }
    }
}

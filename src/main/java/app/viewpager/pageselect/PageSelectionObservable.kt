/*
 * Emits the selected page index of a ViewPager2 to each subscriber, and createValue reads the
 * pager's current item. Each subscription registers its own page-change callback. Disposing that
 * subscription's signal unregisters the callback and stops further emissions.
 */
package app.viewpager.pageselect

import androidx.viewpager2.widget.ViewPager2
import app.observe.ValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable as CancellableSignal
import io.reactivex.rxjava3.core.Observer as ValueObserver

internal class PageSelectionObservable(private val viewPager: ViewPager2) : ValueObservable<Int>() {

    override fun dispatchTo(observer: ValueObserver<in Int>) {
        val pageChangeListener = PageSelectionListener(viewPager, observer)
        observer.onSubscribe(pageChangeListener.signal)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // A subscriber can dispose inside onSubscribe, before the callback is registered, so
        // onDispose's unregister has already run; this check removes the callback registered
        // afterwards.
        if (pageChangeListener.signal.isDisposed) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun createValue(): Int = viewPager.currentItem

    private class PageSelectionListener(
        private val viewPager: ViewPager2,
        private val observer: ValueObserver<in Int>
    ) : ViewPager2.OnPageChangeCallback() {

        private val pageChangeSource = object : CancellableSignal() {
            override fun onDispose() {
                viewPager.unregisterOnPageChangeCallback(this@PageSelectionListener)
            }
        }

        val signal: CancellableSignal
            get() = pageChangeSource

        override fun onPageSelected(position: Int) {
            if (!pageChangeSource.isDisposed) {
                observer.onNext(position)
            }
        }
    }
}

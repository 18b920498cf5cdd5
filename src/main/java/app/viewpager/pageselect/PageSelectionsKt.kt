/*
 * Exposes this ViewPager2's page selections as a ValueObservable of page indices, with one
 * callback per subscriber.
 */
package app.viewpager.pageselect

import androidx.viewpager2.widget.ViewPager2
import app.observe.ValueObservable

fun ViewPager2.pageSelections(): ValueObservable<Int> = PageSelectionObservable(this)

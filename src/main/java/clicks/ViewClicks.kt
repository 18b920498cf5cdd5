package clicks

import android.view.View
import k7.o_2

/**
 * Each call wraps this view anew, and subscribing replaces the view's existing click listener.
 */
fun View.clicks(): o_2 = ClickObservable(this)

package clicks

import android.view.View
import io.reactivex.rxjava3.core.Observable as o_2

/**
 * Each call wraps this view anew, and subscribing replaces the view's existing click listener.
 */
fun View.clicks(): o_2<Unit> = ClickObservable(this)

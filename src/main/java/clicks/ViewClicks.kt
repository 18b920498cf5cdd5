/*
 * Extension exposing a view's clicks as a ClickObservable.
 */
package clicks

import android.view.View
import io.reactivex.rxjava3.core.Observable

fun View.clicks(): Observable<Unit> = ClickObservable(this)

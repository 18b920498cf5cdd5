/*
 * Makes the protected showAdWithCheck public, so callers get the j_2 that loadAndShow builds.
 */
package app.rx.ads

import android.app.Activity
import android.content.Context
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Single as u_2

abstract class ShowableAdCache(context: Context) :
    AdCache(context) {
    open fun showAdAsync(activity: Activity, ad: Any): u_2<j_2<*>> = showAdWithCheck(activity, ad)
}

/*
 * Makes the protected showAdWithCheck public, so callers get the Maybe that loadAndShow builds.
 */
package app.rx.ads

import android.app.Activity
import android.content.Context
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

abstract class ShowableAdCache(context: Context) :
    AdCache(context) {
    open fun showAdAsync(activity: Activity, ad: Any): Single<Maybe<*>> = showAdWithCheck(activity, ad)
}

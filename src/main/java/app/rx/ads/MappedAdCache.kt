/*
 * Lets subclasses express a show as a b_2. ToAdMapper turns showAdOnce's result into the j_2 that
 * AdCache expects, and showAdAndMap turns it back with AdCompletableMapper.
 */
package app.rx.ads

import android.app.Activity
import android.content.Context
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Single as u_2

abstract class MappedAdCache(context: Context) :
    AdCache(context) {
    abstract fun showAdOnce(activity: Activity, ad: Any): u_2<b_2>

    /**
     * It is final so that every subclass goes through showAdOnce and ToAdMapper.
     */
    final override fun loadAdForActivity(activity: Activity, ad: Any): u_2<j_2<*>> =
        showAdOnce(activity, ad)
            .map(ToAdMapper)

    open fun showAdAndMap(activity: Activity, ad: Any): u_2<b_2> =
        showAdWithCheck(activity, ad)
            .map(AdCompletableMapper)
}

/*
 * Lets subclasses express a show as a Completable. ToAdMapper turns showAdOnce's result into the Maybe that
 * AdCache expects, and showAdAndMap turns it back with AdCompletableMapper.
 */
package app.rx.ads

import android.app.Activity
import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

abstract class MappedAdCache(context: Context) :
    AdCache(context) {
    abstract fun showAdOnce(activity: Activity, ad: Any): Single<Completable>

    /**
     * It is final so that every subclass goes through showAdOnce and ToAdMapper.
     */
    final override fun loadAdForActivity(activity: Activity, ad: Any): Single<Maybe<*>> =
        showAdOnce(activity, ad)
            .map(ToAdMapper)

    open fun showAdAndMap(activity: Activity, ad: Any): Single<Completable> =
        showAdWithCheck(activity, ad)
            .map(AdCompletableMapper)
}

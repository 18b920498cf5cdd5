package app.adbase

import android.app.Activity
import android.content.Context
import app.ads2.AdLogger
import app.rx.ads.MappedAdCache
import com.quarerex.ads.config.AdConditions
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * An ad format's manager over the one-ad cache: the subclass loads and shows its format, this
 * class keeps the loaded ad, guards loading and showing, and waits for the ad conditions.
 */
abstract class RxAdManager(
    context: Context,
    val adConditions: AdConditions,
    protected val logger: AdLogger
) : MappedAdCache(context) {

    protected abstract fun loadAdInternal(context: Context): Single<out Any>

    abstract fun getAdapterName(ad: Any): String?

    protected abstract fun showAdInternal(activity: Activity, ad: Any): Single<Completable>

    final override fun createLoadable(context: Context): Single<Any> = loadAdInternal(context).map { it }

    final override fun showAdOnce(activity: Activity, ad: Any): Single<Completable> = showAdInternal(activity, ad)

    // Shows through the cache's showing guard; the ad is dropped from the cache once shown
    fun show(activity: Activity, ad: Any): Single<Completable> = showAdAndMap(activity, ad)

    // Completes once ads may be requested: a user who is not premium and has given consent
    fun awaitInitialized(): Completable = adConditions.awaitInitialized()

    // The cached ad, or a new load when none is kept
    fun fetchAd(): Single<Any> = getAd()

    // Ads shown since the count was last reset
    val adCount: Int get() = loadCount

    // Loads an ad into the cache ahead of its show
    open fun prepareAd(): Completable = fetchAd().ignoreElement()

    // Starts the count of shown ads again
    fun getCounterReset(): Completable = Completable.fromAction { resetLoadCount() }
}

/*
 * Keeps at most one loaded ad plus loading and showing flags in three relays, which start as empty
 * and false. getAd returns the stored ad or, when none is stored, runs awaitNotLoading and then
 * loadAd, and stores what loads. A show runs awaitNotShowing and then the subclass's
 * loadAdForActivity, with the showing flag raised around it and loadCount incremented.
 * AdClearListener then drops the stored ad. Subclasses supply createLoadable and
 * loadAdForActivity.
 */
package app.rx.ads

import io.reactivex.rxjava3.subjects.BehaviorSubject as a_2
import android.app.Activity
import android.content.Context
import java.util.Optional
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Single as u_2

sealed class AdCache(
    private val context: Context,
) {
    private val loadingRelay = a_2.createDefault(false)
    val loadingObservable: o_2<Boolean> = loadingRelay
    private val showingRelay = a_2.createDefault(false)
    val showingObservable: o_2<Boolean> = showingRelay
    internal val adRelay =
        a_2.createDefault(Optional.empty<Any>())
    private val adObservable: o_2<Optional<Any>> = adRelay
    /**
     * This is a getter, so every access builds a new loadable from createLoadable, with callbacks
     * that set the loading flag true and then false around it.
     */
    private val loadAd: u_2<Any>
        get() = createLoadable(context)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .cache()

    @Volatile
    var loadCount: Int = 0
        private set

    protected abstract fun createLoadable(context: Context): u_2<Any>

    protected abstract fun loadAdForActivity(activity: Activity, ad: Any): u_2<j_2<*>>

    private fun setLoading(value: Boolean) {
        loadingRelay.onNext(value)
    }

    private fun setShowing(value: Boolean) {
        showingRelay.onNext(value)
    }

    /**
     * Feeds the current loading flag to AdLoadingCheck, which pairs it with
     * AdCurrentlyLoadingException. awaitNotLoading calls this unless a subclass overrides it.
     */
    fun ensureNotLoading(): b_2 =
        loadingObservable
            .firstElement()
            .flatMapCompletable(AdLoadingCheck)

    fun ensureNotShowing(): b_2 =
        showingObservable
            .firstElement()
            .flatMapCompletable(AdShowingCheck)

    open fun awaitNotLoading(): b_2 = ensureNotLoading()

    open fun awaitNotShowing(): b_2 = ensureNotShowing()

    /**
     * NoAdLoadedMapper turns an empty Optional into NoAdLoadedException. getAd builds its fallback
     * load from this.
     */
    protected fun getCachedAd(): u_2<Any> =
        adObservable
            .firstOrError()
            .flatMap(NoAdLoadedMapper)

    open fun getAd(): u_2<Any> =
        getCachedAd()
            .onErrorResumeNext { awaitNotLoading().andThen(loadAd) }
            .doOnSuccess { adRelay.onNext(Optional.of(it)) }
            .cache()

    fun resetLoadCount() {
        loadCount = 0
    }

    /**
     * The showing check comes before loadAndShow, so loadAdForActivity is only reached through it.
     */
    protected fun showAdWithCheck(activity: Activity, ad: Any): u_2<j_2<*>> =
        awaitNotShowing()
            .andThen(loadAndShow(activity, ad))
            .cache()

    protected fun loadAndShow(activity: Activity, ad: Any): u_2<j_2<*>> =
        loadAdForActivity(activity, ad)
            .doOnSubscribe { setShowing(true) }
            .doOnSuccess { loadCount++ }
            .doOnError { setShowing(false) }
            .map { maybe ->
                // The cached maybe is subscribed here and also handed on.
                val cached = maybe.doFinally { setShowing(false) }.cache()
                cached.ignoreElement().onErrorComplete().subscribe()
                cached
            }
            .doOnSuccess(AdClearListener(ad, this))
            .cache()
}

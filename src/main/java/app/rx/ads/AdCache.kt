/*
 * Keeps at most one loaded ad plus loading and showing flags in three relays, which start as empty
 * and false. getAd returns the stored ad or, when none is stored, runs awaitNotLoading and then
 * loadAd, and stores what loads. A show runs awaitNotShowing and then the subclass's
 * loadAdForActivity, with the showing flag raised around it and loadCount incremented.
 * AdClearListener then drops the stored ad. Subclasses supply createLoadable and
 * loadAdForActivity.
 */
package app.rx.ads

import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.app.Activity
import android.content.Context
import java.util.Optional
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

sealed class AdCache(
    private val context: Context,
) {
    private val loadingRelay = BehaviorSubject.createDefault(false)
    val loadingObservable: Observable<Boolean> = loadingRelay
    private val showingRelay = BehaviorSubject.createDefault(false)
    val showingObservable: Observable<Boolean> = showingRelay
    internal val adRelay =
        BehaviorSubject.createDefault(Optional.empty<Any>())
    private val adObservable: Observable<Optional<Any>> = adRelay
    /**
     * This is a getter, so every access builds a new loadable from createLoadable, with callbacks
     * that set the loading flag true and then false around it.
     */
    private val loadAd: Single<Any>
        get() = createLoadable(context)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .cache()

    @Volatile
    var loadCount: Int = 0
        private set

    protected abstract fun createLoadable(context: Context): Single<Any>

    protected abstract fun loadAdForActivity(activity: Activity, ad: Any): Single<Maybe<*>>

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
    fun ensureNotLoading(): Completable =
        loadingObservable
            .firstElement()
            .flatMapCompletable(AdLoadingCheck)

    fun ensureNotShowing(): Completable =
        showingObservable
            .firstElement()
            .flatMapCompletable(AdShowingCheck)

    open fun awaitNotLoading(): Completable = ensureNotLoading()

    open fun awaitNotShowing(): Completable = ensureNotShowing()

    /**
     * NoAdLoadedMapper turns an empty Optional into NoAdLoadedException. getAd builds its fallback
     * load from this.
     */
    protected fun getCachedAd(): Single<Any> =
        adObservable
            .firstOrError()
            .flatMap(NoAdLoadedMapper)

    open fun getAd(): Single<Any> =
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
    protected fun showAdWithCheck(activity: Activity, ad: Any): Single<Maybe<*>> =
        awaitNotShowing()
            .andThen(loadAndShow(activity, ad))
            .cache()

    protected fun loadAndShow(activity: Activity, ad: Any): Single<Maybe<*>> =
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

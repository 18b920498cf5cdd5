/*
 * Checks ShowableAdCache's guards using a subclass whose load and show are subjects that the test
 * finishes by hand. A load that has not finished makes any other getAd or ensureNotLoading fail,
 * and once the load succeeds its ad is cached and reused. Showing takes the ad out of the relay
 * and blocks other shows until the show Maybe ends, whether it succeeds, completes empty or fails.
 */
package app.rx.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import io.brirovan.android.rx.ads.exception.AdCurrentlyLoadingException
import io.brirovan.android.rx.ads.exception.AdCurrentlyShowingException
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.MaybeSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ad cache's guards: one load at a time, one show at a time, and a shown ad leaves the cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdCacheTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()

    /**
     * The subjects stay pending until the test calls onSuccess, onComplete or onError, and that is
     * how in-progress states are kept alive.
     */
    private class TestCache(context: Context) : ShowableAdCache(context) {
        var loads = 0
        val load: SingleSubject<Any> = SingleSubject.create()
        val show: MaybeSubject<Any> = MaybeSubject.create()

        // defer runs its block on each subscription, so loads counts real loads and not calls to
        // createLoadable.
        override fun createLoadable(context: Context): Single<Any> = Single.defer { loads++; load }

        override fun loadAdForActivity(activity: Activity, ad: Any): Single<Maybe<*>> = Single.just(show)
    }

    @Test
    fun aLoadInProgressBlocksAnotherAndTheLoadedAdIsReused() {
        val cache = TestCache(RuntimeEnvironment.getApplication())
        val first = cache.getAd().test()
        cache.ensureNotLoading().test().assertError(AdCurrentlyLoadingException::class.java)
        // Both calls happen while the first load is still pending.
        cache.getAd().test().assertError(AdCurrentlyLoadingException::class.java)

        val ad = Any()
        cache.load.onSuccess(ad)
        first.assertValue(ad)
        cache.ensureNotLoading().test().assertComplete()
        cache.getAd().test().assertValue(ad)
        // The second getAd was served from the cache, so there was only one load.
        assertEquals(1, cache.loads)
    }

    @Test
    fun aShowInProgressBlocksAnotherAndTheShownAdLeavesTheCache() {
        val cache = TestCache(RuntimeEnvironment.getApplication())
        val ad = Any()
        cache.getAd().test()
        cache.load.onSuccess(ad)

        // showAdAsync emits its value before the show finishes, while the guard is still set.
        cache.showAdAsync(activity, ad).test().assertValueCount(1)
        assertEquals(1, cache.loadCount)
        // The shown ad is taken out of the cache as soon as showing starts.
        assertFalse(cache.adRelay.value!!.isPresent)
        cache.ensureNotShowing().test().assertError(AdCurrentlyShowingException::class.java)
        cache.showAdAsync(activity, ad).test().assertError(AdCurrentlyShowingException::class.java)

        cache.show.onSuccess(Unit)
        cache.ensureNotShowing().test().assertComplete()
        // Finishing the show does not start another load.
        assertEquals(1, cache.loadCount)
    }

    @Test
    fun aShowThatEndsWithoutAValueOrWithAnErrorLetsTheNextShowIn() {
        // Each ending gets a new cache, so the two cases do not affect each other.
        listOf<TestCache.() -> Unit>({ show.onComplete() }, { show.onError(RuntimeException()) }).forEach { end ->
            val cache = TestCache(RuntimeEnvironment.getApplication())
            val ad = Any()
            cache.getAd().test()
            cache.load.onSuccess(ad)
            cache.showAdAsync(activity, ad).test()

            cache.end()
            cache.ensureNotShowing().test().assertComplete()
        }
    }
}

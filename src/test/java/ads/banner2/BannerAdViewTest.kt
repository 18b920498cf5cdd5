/*
 * Checks BannerAdType's adaptive sizes against the configured screen, 360 dp wide at 420 dpi. It
 * also tests AdViewController on a real AdView inside a FrameLayout that the test measures and
 * lays out by hand.
 */
package ads.banner2

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The banner's adaptive size (whole dp of the container width, the screen width when it has none)
 * and the banner wrapper: sized only once laid out, loaded events, paid listener only while observed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-420dpi")
class BannerAdViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun adaptiveWidthIsTruncatedDpOfTheWidthOrOfTheScreen() {
        // At 420 dpi the density is 2.625.
        val density = context.resources.displayMetrics.density
        // 1000 px is 380.95 dp, truncated to 380, so the width is round(380 × 2.625) = 998 px.
        val anchored = BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType.getAdSize(context, 1000)
        assertEquals(Math.round(380 * density), anchored.getWidthInPixels(context))
        val screenDp = (context.resources.displayMetrics.widthPixels / density).toInt()
        // A width of 0 falls back to the screen: 945 px / 2.625 = 360 dp, so 945 px.
        val inline = BannerAdType.AdaptiveBannerType.InlineAdaptiveBannerType.getAdSize(context, 0)
        assertEquals(Math.round(screenDp * density), inline.getWidthInPixels(context))
    }

    @Test
    fun configureWaitsForLayoutThenLoadReportsLoaded() {
        val adView = AdView(context)
        val container = FrameLayout(context).apply { addView(adView) }
        val controller = AdViewController(adView)
        val configured = controller.configureAd("unit", BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType).test()
        // configureAd waits for layout, so it cannot complete while the container has no size.
        configured.assertNotComplete()

        // An exact 1000 × 500 pass gives the AdView a width for the anchored size, and only then
        // does configured complete.
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1000, 500)
        configured.assertComplete()
        assertEquals("unit", adView.adUnitId)

        val loaded = controller.loaded.test()
        controller.loadAd(AdRequest.Builder().build()).test()
        // The load reports through the main looper, so the loaded event is counted only after
        // idle.
        shadowOf(Looper.getMainLooper()).idle()
        loaded.assertValueCount(1)

        val paid = controller.paidEvents.test()
        // As with full-screen ads, paidEvents holds the AdView's paid listener only while
        // observed.
        assertNotNull(adView.onPaidEventListener)
        paid.dispose()
        assertNull(adView.onPaidEventListener)
    }
}

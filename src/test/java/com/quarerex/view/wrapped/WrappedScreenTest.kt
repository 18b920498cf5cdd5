/*
 * Checks when MainActivity's drawer shows the stats item and what WrappedActivity then shows. The
 * install time is moved four days back, and compression jobs are written straight into the
 * database. With four jobs the item stays hidden; a fifth job makes it visible on a new
 * MainActivity. Opening the item hands MainActivity's recorded intent to WrappedActivity, whose
 * pages sum the five rows.
 */
package com.quarerex.view.wrapped

import android.app.Application
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.promo.AutoShowManager
import app.promo.WrappedPagesAdapter
import app.util.FileSizeFormatter
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.database.AppDatabase
import com.quarerex.infrastructure.main.MainActivity
import model.CompressStatsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.idleUntil
import testing.pump
import testing.startAppKoin
import testing.texts
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration

/**
 * The drawer's item for the user's stats: hidden below the remote config's minimum of compressions,
 * shown past it (installed long enough ago), and opening WrappedActivity with the user's counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WrappedScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun MainActivity.statsItem() = binding.navigationView.menu.findItem(R.id.nav_wrapped)

    /** A job that compressed three photos and saved two megabytes, as its row in the stats tables. */
    private fun Koin.job() {
        // blockingGet waits for the insert on the io scheduler, so the row is stored before the
        // next step reads it.
        get<AppDatabase>().compressStatsDao().insert(CompressStatsModel(fileCount = 3, before = 3_000_000, after = 1_000_000, saved = 2_000_000, time = 2))
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    @Test
    fun theStatsItemShowsPastTheMinimumOfCompressionsAndOpensPagesWithTheUsersCounts() {
        // Installed four days ago: past the default minimum of three days.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - Duration.ofDays(4).toMillis()
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        val koin = startAppKoin(app)
        // Four rows are below the minimum, so the item must stay hidden.
        repeat(4) { koin.job() }

        val underTheMinimum = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The flag reads false with four jobs; dispose ends this single subscription.
        koin.get<AutoShowManager>().wrappedEnabled.value.test().pump { values().isNotEmpty() }.assertValue(false).dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(underTheMinimum.get().statsItem().isVisible)
        underTheMinimum.pause().stop().destroy()

        // The fifth row crosses the minimum; the new MainActivity built below sees it.
        koin.job()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.statsItem().isVisible }
        assertTrue(main.statsItem().isVisible)

        main.onNavigationItemSelected(main.statsItem())
        val wrapped = Robolectric.buildActivity(WrappedActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pager = wrapped.findViewById<ViewPager2>(R.id.pages_pager)
        val pages = { (pager.adapter as WrappedPagesAdapter).currentList }
        // Waits both for the four pages and for the first count to be drawn, not for the list
        // alone.
        idleUntil { pages().size == 4 && "15 photos" in pager.texts() }
        // Totals over five rows: 5 × 3 = 15 photos, 5 jobs, and 5 × 2,000,000 = 10,000,000 bytes
        // saved, formatted by the same formatter; the fourth page has no value.
        assertEquals(listOf("15 photos", "5 times", FileSizeFormatter.formatHumanReadable(10_000_000), null), pages().map { it.value })
        assertTrue(pager.texts().toString(), "15 photos" in pager.texts())
    }
}

/*
 * Starts MainActivity on an empty media volume with image permission granted, chooses an entry
 * from the navigation drawer and checks the fragment that appears. drawerItem does the setup that
 * both tests share. It also records the name of every analytics event into events through a
 * delegating AnalyticsService, so a test can check what a click logged. After each test, Koin is
 * stopped and the tutorial property is cleared, because both outlive a single test.
 */
package com.quarerex.infrastructure.main

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.AnalyticsService
import app.rate.RateFragment
import app.tutorials.TutorialsFragment
import com.facebook.FacebookSdk
import com.google.android.material.navigation.NavigationView
import com.quarerex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.MediaFolder
import testing.NoAnalytics
import testing.idleUntil
import testing.startAppKoin

/** Screens of MainActivity's drawer: Rate us and Tutorials. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerScreensTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the overriding logFirebaseEvent below; only the event names are kept and the
     * bundles are dropped.
     */
    private val events = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
        // System properties belong to the whole JVM, so ids set by one test would otherwise reach
        // the next.
        System.clearProperty("remoteconfig.tutorial_video_ids")
    }

    /** MainActivity on a device without photos, then the drawer's item [item] chosen; the screen it shows. */
    private fun drawerItem(item: Int): Pair<MainActivity, View> {
        MediaFolder(app, folder.root).addPrimaryVolume(folder.newFolder("volume"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        // Every call is delegated to NoAnalytics except logFirebaseEvent, which records the event
        // name.
        val analytics = object : AnalyticsService by NoAnalytics {
            override fun logFirebaseEvent(eventName: String, bundle: Bundle?) { events += eventName }
        }
        // Registers this object as the single AnalyticsService, so the activity's logging ends up
        // in events.
        startAppKoin(app, module { single<AnalyticsService> { analytics } })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { true }
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        // Waits for a visible RateFragment or TutorialsFragment; the single call below then fails
        // unless exactly one such fragment is visible.
        idleUntil { activity.supportFragmentManager.fragments.any { it.isVisible && (it is RateFragment || it is TutorialsFragment) } }
        return activity to activity.supportFragmentManager.fragments.single { it.isVisible && (it is RateFragment || it is TutorialsFragment) }.requireView()
    }

    @Test
    fun theRateScreensButtonLogsTheClickAndOpensTheStorePage() {
        val (activity, screen) = drawerItem(R.id.nav_rating)

        screen.findViewById<View>(R.id.supportText).performClick()

        assertTrue(events.toString(), "rate_click" in events)
        // nextStartedActivity takes the recorded intent off the queue, so it is read only once.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun withTwoVideoIdsTheTutorialsListTwoRowsAndARowOpensItsVideo() {
        // Set before drawerItem, so the value is already in place when MainActivity starts.
        System.setProperty("remoteconfig.tutorial_video_ids", "first01,second2")
        val (activity, screen) = drawerItem(R.id.nav_tutorials)
        val list = (screen as ViewGroup).children.filterIsInstance<RecyclerView>().single()
        idleUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)

        // The second row belongs to the second id, second2, which the assertion below expects to
        // find in the video address.
        list.getChildAt(1).performClick()

        val video = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, video.action)
        assertEquals("https://www.youtube.com/watch?v=second2", video.dataString)
    }
}

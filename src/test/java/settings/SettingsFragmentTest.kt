/*
 * Opens the settings screen from MainActivity's drawer and works its switch rows. Each test starts
 * Koin itself before calling settings, which only builds the activity. The first test runs with
 * the PaidStore shadow. It stores copy EXIF as true, turns it off with a click, and checks that a
 * new Koin and a new activity read it back as off. The second test runs without that shadow and
 * checks that turning on the second switch starts PremiumActivity and leaves the switch off.
 */
package settings

import android.app.Application
import app.di.PreferenceKeys
import app.rx.state.RxValueState
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.infrastructure.main.MainActivity
import com.quarerex.infrastructure.premium.PremiumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.PaidStore
import testing.idleUntil
import testing.startAppKoin

/**
 * The drawer's settings through MainActivity: the rows show what is stored, a premium user's copy
 * EXIF turned off stays off after a restart, and a free user who turns on a premium setting is led
 * to the premium screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The app started with its modules, MainActivity showing the drawer's Settings. */
    private fun settings(): Pair<ActivityController<MainActivity>, SettingsFragment> {
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.onNavigationItemSelected(main.binding.navigationView.menu.findItem(R.id.nav_settings))
        idleUntil { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
        return controller to main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Checked states of switchThird, which holds copy EXIF, and switchSecond, in that order.
     */
    private fun SettingsFragment.toggles() = with(binding) { listOf(switchThird, switchSecond).map { it.toggle.isChecked } }

    @Test
    @Config(shadows = [PaidStore::class], instrumentedPackages = ["com.android.billingclient.api"])
    fun theRowsShowTheStoredValuesAndCopyExifTurnedOffStaysOffAfterARestart() {
        val koin = startAppKoin(app)
        val copyExif = { koin.get<RxValueState<Boolean>>(named(PreferenceKeys.COPY_EXIF)) }
        // Stored before the screen opens, so the first toggle must show it.
        copyExif().set(true)
        val (first, screen) = settings()
        idleUntil { screen.toggles() == listOf(true, false) }
        assertEquals(listOf(true, false), screen.toggles())
        assertEquals(listOf("Keep photo details", "Add text when sharing", "Output folder"),
            with(screen.binding) { listOf(switchThird, switchSecond, switchFirst).map { it.title.text.toString() } })
        assertEquals("Tap to write your text", screen.binding.switchSecond.description.text.toString())

        screen.binding.switchThird.toggle.performClick()
        // Clicking the switch writes false to the same stored state.
        idleUntil { !copyExif().get() }

        // The activity is destroyed and Koin is restarted, so the second screen reads from new
        // objects and the value must come from what was stored.
        first.pause().stop().destroy()
        stopKoin()
        startAppKoin(app)
        val (_, again) = settings()
        idleUntil { again.toggles() == listOf(false, false) }
        assertEquals(listOf(false, false), again.toggles())
    }

    @Test
    fun aFreeUserWhoTurnsOnAPremiumSettingIsLedToThePremiumScreen() {
        startAppKoin(app)
        val (controller, screen) = settings()
        val main = controller.get()
        screen.binding.switchSecond.toggle.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }

        assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The free user's switch does not stay on after the premium screen is started.
        assertFalse(screen.binding.switchSecond.toggle.isChecked)
    }
}

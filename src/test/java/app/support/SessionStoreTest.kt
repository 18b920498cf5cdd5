/*
 * Runs SessionStore.shouldShowPrompt over session and compression counts that the test sets
 * directly, and over preferences in the private file "session_store_test". The counters read
 * IntState, so assigning current between calls changes what the store sees with no other step.
 * saveDisplaySession records that the prompt was shown in the present session. Preference keys are
 * written by hand to record a decline or a rating before asking again.
 */
package app.support

import android.app.Application
import android.content.Context
import app.logging.CompressionCounter
import app.logging.SessionCounter
import app.rx.state.RxValueState
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * When the "how is the app" prompt shows: never after the user rated or sent the survey, only every
 * fifth session after a decline, at most once a session, and otherwise on the first compression or
 * every third one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStoreTest {
    /**
     * An RxValueState kept in memory: get and set use current, and each read of value builds a
     * one-item stream of the number current holds at that moment.
     */
    private class IntState(var current: Int) : RxValueState<Int> {
        override fun get(): Int = current
        override fun set(value: Int) {
            current = value
        }
        override val value: Observable<Int> get() = Observable.just(current)
    }

    private val sessions = IntState(1)
    private val compressions = IntState(0)
    private val preferences = PreferencesDataSource(
        RuntimeEnvironment.getApplication().getSharedPreferences("session_store_test", Context.MODE_PRIVATE)
    )
    /**
     * Sessions start at 1 and compressions at 0; the second state given to CompressionCounter
     * stays at 0 throughout.
     */
    private val store = SessionStore(SessionCounter(sessions), CompressionCounter(compressions, IntState(0)), preferences)

    @Test
    fun showsOnceASessionThenOnTheFirstOrEveryThirdCompression() {
        assertTrue(store.shouldShowPrompt())
        store.saveDisplaySession()
        assertFalse(store.shouldShowPrompt())

        sessions.current = 2
        compressions.current = 4
        // In session 2, four compressions is neither the first nor a multiple of three, so no
        // prompt; six is a multiple of three, and one counts as the first.
        assertFalse(store.shouldShowPrompt())
        compressions.current = 6
        assertTrue(store.shouldShowPrompt())
        compressions.current = 1
        assertTrue(store.shouldShowPrompt())
    }

    @Test
    fun afterADeclineOnlyEveryFifthSession() {
        // A decline count of 1 switches to the every-fifth-session rule: session 4 gives no prompt
        // and session 5 does.
        preferences.putInt("HOW_IS_THE_APP_STORE_REVIEW_CANCEL_CLICK", 1)
        sessions.current = 4
        assertFalse(store.shouldShowPrompt())
        sessions.current = 5
        assertTrue(store.shouldShowPrompt())
    }

    @Test
    fun neverAgainAfterTheUserRated() {
        // With a rating recorded, three compressions would qualify under the normal rule, yet the
        // prompt stays off.
        preferences.putInt("HOW_IS_THE_APP_STORE_REVIEW_WRITE_CLICK", 1)
        sessions.current = 5
        compressions.current = 3
        assertFalse(store.shouldShowPrompt())
    }
}

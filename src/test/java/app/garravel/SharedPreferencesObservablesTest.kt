/*
 * Checks two reactive extensions on SharedPreferences against Robolectric's preferences:
 * observeStringSet, for one key's value, and changes, for the keys changed while subscribed. Each
 * write uses commit, so it has landed before the next line runs.
 */
package app.garravel

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesObservablesTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun stringSetEmitsCurrentValueThenChangesAndEmptyOnRemoval() {
        // Subscribing emits the current value first, which is empty because the key is unset.
        val observer = prefs.observeStringSet("k").test()
        prefs.edit().putStringSet("k", setOf("a")).commit()
        prefs.edit().remove("k").commit()
        // A change to another key emits nothing, so only three values arrive.
        prefs.edit().putString("other", "x").commit()
        observer.assertValues(Optional.empty(), Optional.of(setOf("a")), Optional.empty())
    }

    @Test
    fun aValueOfTheWrongTypeEndsTheStreamWithAnError() {
        // A String stored under the key makes the first read fail with ClassCastException, before
        // any value is emitted.
        prefs.edit().putString("k", "not a set").commit()
        val observer = prefs.observeStringSet("k").test()
        observer.assertError(ClassCastException::class.java)
        assertEquals(0, observer.values().size)
    }

    @Test
    fun changesEmitOnlyKeysChangedWhileSubscribed() {
        prefs.edit().putInt("before", 1).commit()
        val observer = prefs.changes().test()
        prefs.edit().putInt("after", 2).commit()
        // Keys written before subscribing or after dispose are not delivered: only "after"
        // arrives.
        observer.dispose()
        prefs.edit().putInt("late", 3).commit()
        observer.assertValues("after")
        assertTrue(observer.isDisposed)
    }
}

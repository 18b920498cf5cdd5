/*
 * Each test starts Koin with only utilsModule and getAppModule(), takes a state bound under a
 * PreferenceKeys name and checks the raw entry in the preference file whose name is a string
 * resource. The selected-uri test stops and restarts Koin, so the second state can only get its
 * map from the file. Koin is process-global, so tearDown's stopKoin is what lets the next test's
 * start() succeed.
 */
package start

import android.app.Application
import android.content.Context
import android.net.Uri
import app.di.PreferenceKeys
import app.di.getAppModule
import app.di.utilsModule
import app.forms.FormRegistry
import app.rx.state.MutableRxMapState
import app.rx.state.RxValueState
import app.selection.SelectedUri
import com.quarerex.R
import form.FormState
import java.time.Instant
import java.util.Optional
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** getAppModule(): the stored states go through their converters into the preference files and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppModuleTest {
    /**
     * A getter, so each use asks Robolectric for the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * startKoin fails while a Koin context is already started, so every call must follow a
     * stopKoin.
     */
    private fun start(): Koin = startKoin {
        androidContext(app)
        modules(utilsModule, getAppModule())
    }.koin

    /**
     * Opens, in private mode, the preference file named by the given string resource, which is the
     * file the test expects the module's states to write.
     */
    private fun prefs(file: Int) = app.getSharedPreferences(app.getString(file), Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun selectedUrisAreStoredAsJsonByUriAndUnreadableEntriesAreLeftOut() {
        val uri = Uri.parse("content://media/external/images/media/7")
        var koin = start()
        // Asking twice for the same qualifier must give one object, or the puts of one copy would
        // not be seen by another.
        val selected = koin.get<MutableRxMapState<Uri, SelectedUri>>(named(PreferenceKeys.SELECTED_URI))
        assertSame(selected, koin.get<MutableRxMapState<Uri, SelectedUri>>(named(PreferenceKeys.SELECTED_URI)))
        selected.put(uri, SelectedUri(uri, SelectedUri.SelectedState.PENDING))
        // An entry under a second uri key that is not JSON; after the restart the map holds only
        // the first uri, so an unreadable entry is dropped when the map is read.
        prefs(R.string.selected_uri).edit().putString("content://media/external/images/media/8", "not json").commit()

        // The uri string is the key and the value holds the uri and the enum's name, e.g.
        // "PENDING".
        assertEquals("{\"uri\":\"$uri\",\"status\":\"PENDING\"}", prefs(R.string.selected_uri).getString(uri.toString(), null))
        // A restart, so that the reread state is built from the file and not from the earlier
        // in-memory map.
        stopKoin()
        koin = start()
        val reread = koin.get<MutableRxMapState<Uri, SelectedUri>>(named(PreferenceKeys.SELECTED_URI))
        assertEquals(mapOf(uri to SelectedUri(uri, SelectedUri.SelectedState.PENDING)), reread.toSingle().blockingGet())
    }

    @Test
    fun theAutoShowTimeIsStoredAsEpochMillis() {
        val time = start().get<RxValueState<Optional<Instant>>>(named(PreferenceKeys.USER_STATS_LAST_AUTO_SHOW_TIME))
        // Nothing is stored yet, so the state reads as Optional.empty.
        assertEquals(Optional.empty<Instant>(), time.get())
        time.set(Optional.of(Instant.ofEpochMilli(1234L)))

        // The default 0L would only be returned if no long were stored, so 1234 proves the write.
        assertEquals(1234L, prefs(R.string.preferences).getLong(app.getString(R.string.preferences_userStatsLastAutoShowTime), 0L))
        assertEquals(Optional.of(Instant.ofEpochMilli(1234L)), time.get())
    }

    @Test
    fun bannerMapsKeepTheirValuesInTheirOwnFiles() {
        val koin = start()
        val hidden = koin.get<MutableRxMapState<String, Any>>(named(PreferenceKeys.KOALA_BANNER_HIDDEN))
        // Both maps have the same type, so only the qualifier tells them apart.
        val shown = koin.get<MutableRxMapState<String, Any>>(named(PreferenceKeys.KOALA_BANNER_SHOWN_COUNT))
        hidden.put("koala", 5L)

        assertEquals(mapOf("koala" to 5L), hidden.get())
        // The put on the hidden map must not appear in the shown-count map.
        assertEquals(emptyMap<String, Any>(), shown.get())
        assertEquals(5L, prefs(R.string.koala_banners_hidden).getLong("koala", 0L))
    }

    @Test
    fun formStatesGoThroughTheFormsFile() {
        // FormRegistry is global and reads through whichever repository was set last, here the one
        // bound under FORMS.
        FormRegistry.setRepository(start().get(named(PreferenceKeys.FORMS)))
        FormRegistry.getRepository().putCompletable("f", FormState("f", attempt = 2)).blockingAwait()

        assertEquals(FormState("f", attempt = 2), FormRegistry.loadForm("f").blockingGet())
        // Decoding the raw stored string with the registry's own Json shows the form is kept as
        // JSON in the forms file.
        assertEquals(2, FormRegistry.json.decodeFromString(FormState.serializer(), prefs(R.string.forms).getString("f", null)!!).attempt)
    }
}

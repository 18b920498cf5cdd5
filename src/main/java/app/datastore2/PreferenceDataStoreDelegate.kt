/*
 * Builds one preference DataStore per delegate instance on the first property read and returns
 * that same store on every later read.
 */
package app.datastore2

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so that a store published inside the lock is visible to threads that read it
     * outside the lock.
     */
    @Volatile private var cachedStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: once the store is cached, the fast path skips the lock, and the
        // second check inside the lock stops two racing first reads from creating two stores over
        // the same file.
        return cachedStore ?: synchronized(lock) {
            // Only the application context reaches the migrations and the file lambda, never the
            // receiving Context itself.
            cachedStore ?: thisRef.applicationContext.let { ctx ->
                PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(ctx),
                    scope = scope
                ) { ctx.preferencesFile(name) }.also { store ->
                    cachedStore = store
                }
            }
        }
    }
}

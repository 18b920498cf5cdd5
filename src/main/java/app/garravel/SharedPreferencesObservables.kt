package app.garravel

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.util.Optional

/**
 * Create observable of changes for preference via [SharedPreferences.OnSharedPreferenceChangeListener].
 *
 * @return Observable of changed keys
 */
fun SharedPreferences.changes(): Observable<String> =
    Observable.create { emitter: ObservableEmitter<String> ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            key?.let(emitter::onNext)
        }
        // The listener exists only while subscribed, so earlier changes are not replayed, and null
        // keys are dropped.
        registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { unregisterOnSharedPreferenceChangeListener(listener) }
    }

/**
 * Create observable emitting the current value for a key and again whenever it changes.
 *
 * @param key         key for observing value changes.
 * @param getValue    function for extracting value if the key exists.
 * @return Observable of optionals of objects depending on existing or non existing value
 */
internal fun <T : Any> SharedPreferences.observe(
    key: String,
    getValue: SharedPreferences.(key: String) -> T,
): Observable<Optional<T>> =
    Observable.create { emitter: ObservableEmitter<Optional<T>> ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, keyChanged ->
            if (keyChanged == key) {
                // A read inside the callback can throw on a wrong stored type; the error ends the
                // stream instead of escaping the listener.
                try {
                    // A removed key emits empty without calling getValue.
                    if (preferences.contains(key)) {
                        emitter.onNext(Optional.of(getValue(preferences, key)))
                    } else {
                        emitter.onNext(Optional.empty())
                    }
                } catch (throwable: Throwable) {
                    emitter.onError(throwable)
                }
            }
        }
        // Registering before the first read means a change in between is not missed, though the
        // same value may then be emitted twice.
        try {
            registerOnSharedPreferenceChangeListener(listener)
            if (contains(key)) {
                emitter.onNext(Optional.of(getValue(this, key)))
            } else {
                emitter.onNext(Optional.empty())
            }
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }

        emitter.setCancellable { unregisterOnSharedPreferenceChangeListener(listener) }
    }

/**
 * Create observable emitting the current string set for a key and again whenever it changes.
 *
 * @param key         key for observing value changes.
 * @return Observable of optionals of string sets
 */
fun SharedPreferences.observeStringSet(key: String): Observable<Optional<Set<String>>> =
    observe(key) {
        // This is called only after contains(key), so a null default is not expected; a wrong
        // stored type throws and becomes a stream error.
        getStringSet(key, null)!!
    }

/*
 * Wraps one key of a SharedPreferences file as an RxValueState whose value is an Optional, present
 * when the key exists and empty when it does not. Each instance takes a reader and writer lambda
 * pair, so one class serves String, Boolean, Long and Int values, built by the companion's
 * factories. The stream comes from the observe extension with the same reader, subscribed on the
 * io scheduler and delivered on computation. Synchronous get and set touch prefs directly, while
 * the Completable and Single overrides move the inherited work onto io.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.rx.state.RxValueState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import app.garravel.observe
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * An generic class for platform preference values. Allows for more detailed information about nullability of a
 * preference field
 */
class OptionalPreference<T : Any> internal constructor(
        private val prefs: SharedPreferences,
        private val key: String,
        private val reader: (SharedPreferences, String) -> T,
        private val writer: (SharedPreferences.Editor, String, T) -> Unit) : RxValueState<Optional<T>> {

    /**
     * Built once per instance, so every read of value returns this same Observable object;
     * subscribeOn decides where subscription to the observe source runs, while observeOn moves
     * downstream delivery to computation.
     */
    private val observable: Observable<Optional<T>> = prefs
            .observe(key, reader)
            .observeOn(Schedulers.computation())

            // y0 is subscribeOn
            .subscribeOn(Schedulers.io())

    override val value: Observable<Optional<T>> get() {
        return observable
    }

    /**
     * contains is checked first because the readers fall back to defaults such as false or 0,
     * which could not be told apart from a stored value; an absent int key gives Optional.empty()
     * rather than Optional.of(0).
     */
    override fun get(): Optional<T> = if (prefs.contains(key))
        Optional.of(reader(prefs, key))
    else
        Optional.empty()

    override fun set(value: Optional<T>) {
        val edit = prefs.edit()

        // A present value goes through the typed writer; an empty one removes the key, so a later
        // get reports Optional.empty().
        if (value.isPresent) {
            writer(edit, key, value.get())
        } else {
            prefs.edit().remove(key).apply()
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply()
    }

    /**
     * Whatever the inherited Completable does on subscription runs on io instead of the
     * subscribing thread.
     */
    override fun setCompletable(value: Optional<T>): Completable {
        return super.setCompletable(value)
                .subscribeOn(Schedulers.io())
    }

    override fun toSingle(): Single<Optional<T>> = super.toSingle()
            .subscribeOn(Schedulers.io())

    /**
     * The factory pairs differ only in the typed getter and putter; each ...Of variant resolves
     * the file name and key from string resource ids and opens the file in MODE_PRIVATE before
     * delegating to its create... counterpart.
     */
    companion object Factory {

        fun stringOf(context: Context,
                     fileNameId: Int,
                     keyId: Int): RxValueState<Optional<String>> {
            val prefs = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            val key = context.getString(keyId)
            return createString(prefs, key)
        }

        fun createString(prefs: SharedPreferences,
                         key: String): RxValueState<Optional<String>> {
            // get calls this reader only after contains(key) is true, so the null default is not
            // expected there; the !! throws if it is returned.
            val reader: (SharedPreferences, String) -> String =
                    { _prefs, _key -> _prefs.getString(_key, null)!! }

            val writer: (SharedPreferences.Editor, String, String) -> Unit =
                    { _edit, _key, _value -> _edit.putString(_key, _value) }

            return OptionalPreference(prefs, key, reader, writer)
        }

        fun booleanOf(context: Context,
                      fileNameId: Int,
                      keyId: Int): RxValueState<Optional<Boolean>> {
            val prefs = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            val key = context.getString(keyId)
            return createBoolean(prefs, key)
        }

        fun createBoolean(prefs: SharedPreferences,
                          key: String): RxValueState<Optional<Boolean>> {
            // The false default only matters for an absent key, which get already maps to
            // Optional.empty().
            val reader: (SharedPreferences, String) -> Boolean =
                    { _prefs, _key -> _prefs.getBoolean(_key, false) }

            val writer: (SharedPreferences.Editor, String, Boolean) -> Unit =
                    { _edit, _key, _value -> _edit.putBoolean(_key, _value) }

            return OptionalPreference(prefs, key, reader, writer)
        }

        fun longOf(context: Context,
                   fileNameId: Int,
                   keyId: Int): RxValueState<Optional<Long>> {
            val prefs = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            val key = context.getString(keyId)
            return createLong(prefs, key)
        }

        fun createLong(prefs: SharedPreferences,
                       key: String): RxValueState<Optional<Long>> {
            val reader: (SharedPreferences, String) -> Long =
                    { _prefs, _key -> _prefs.getLong(_key, 0) }

            val writer: (SharedPreferences.Editor, String, Long) -> Unit =
                    { _edit, _key, _value -> _edit.putLong(_key, _value) }

            return OptionalPreference(prefs, key, reader, writer)
        }

        fun intOf(context: Context,
                  fileNameId: Int,
                  keyId: Int): RxValueState<Optional<Int>> {
            val prefs = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            val key = context.getString(keyId)
            return createInt(prefs, key)
        }

        fun createInt(prefs: SharedPreferences, key: String): RxValueState<Optional<Int>> {
            val reader: (SharedPreferences, String) -> Int =
                    { _prefs, _key -> _prefs.getInt(_key, 0) }

            val writer: (SharedPreferences.Editor, String, Int) -> Unit =
                    { _edit, _key, _value -> _edit.putInt(_key, _value) }

            return OptionalPreference(prefs, key, reader, writer)
        }
    }
}

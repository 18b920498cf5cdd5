/*
 * Exposes one SharedPreferences file as a reactive String-keyed map, where the two lambdas passed
 * in decide how each value is read and written. Synchronous members work on the preferences
 * directly. The Single, Maybe and Completable variants wrap the inherited implementations with
 * subscribeOn(io). The value stream re-reads the whole map once on subscribe, on each event from
 * changes(), and on each clear(), and each re-read goes through toSingle(). The companion builds
 * Long-typed or String-typed stores.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.rx.state.MutableRxMapState
import app.garravel.changes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.functions.Function

class SharedPreferencesStore(
    private val sharedPreferences: SharedPreferences,
    private val getValue: (SharedPreferences, String) -> Any,
    private val setValue: (SharedPreferences.Editor, String, Any) -> Unit
) : MutableRxMapState<String, Any> {

    /**
     * Only clear() pushes this subject, so the stream re-reads the map after a clear even if
     * changes() emits nothing for it.
     */
    private val subject = PublishSubject.create<Unit>()

    /**
     * The just(Unit) trigger gives every new subscriber the current map at once. KeyIgnorer turns
     * each changed key into Unit so that all three sources share one type before they are merged.
     */
    private val valueStream: Observable<Map<String, Any>> =
        Observable.merge(
            sharedPreferences.changes()
                .map(KeyIgnorer)
                .subscribeOn(Schedulers.io()),
            subject,
            Observable.just(Unit)
        )
            .observeOn(Schedulers.computation())
            .flatMapSingle { toSingle() }

    // =========================
    // MapState (non-suspend)
    // =========================

    override val keys: Set<String>
        get() = sharedPreferences.all.keys

    override fun containsKey(key: String): Boolean =
        sharedPreferences.contains(key)

    /**
     * The result depends on getValue: the Long store returns 0 for an absent key, while the String
     * store throws.
     */
    override fun get(key: String): Any =
        getValue(sharedPreferences, key)

    /**
     * apply() schedules the disk write asynchronously and does not touch the subject, so the
     * stream learns of this write only through changes().
     */
    override fun put(key: String, value: Any) {
        val editor = sharedPreferences.edit()
        setValue(editor, key, value)
        editor.apply()
    }

    /**
     * All entries go into one editor, so they are applied together in a single apply().
     */
    override fun putAll(entries: Map<String, Any>) {
        val editor = sharedPreferences.edit()
        entries.forEach { (key, value) ->
            setValue(editor, key, value)
        }
        editor.apply()
    }

    override fun clear() {
        sharedPreferences.edit { clear() }
        subject.onNext(Unit)
    }

    override val value: Observable<Map<String, Any>>
        get() = valueStream

    /**
     * Clearing and rewriting happen in one edit, so the file ends up holding exactly the given
     * entries. Unlike clear(), this does not push the subject.
     */
    override fun set(value: Map<String, Any>) {
        sharedPreferences.edit{
            clear()
            value.forEach { (key, value) ->
                setValue(this, key, value)
            }
        }
    }

    /**
     * Each current key is read through getValue, so every stored value must have the type that
     * getValue reads.
     */
    override fun get(): Map<String, Any> =
        keys.associateWith { key -> getValue(sharedPreferences, key) }


    /**
     * valueStream re-reads through this override, so each snapshot is built on the io scheduler.
     */
    override fun toSingle() = super.toSingle().subscribeOn(Schedulers.io())

    override fun containsKeySingle(key: String) = super.containsKeySingle(key).subscribeOn(Schedulers.io())

    override fun clearCompletable() = super.clearCompletable().subscribeOn(Schedulers.io())


    override fun getMaybe(key: String) = super.getMaybe(key).subscribeOn(Schedulers.io())

    override fun getSingle(key: String) = super.getSingle(key).subscribeOn(Schedulers.io())

    override fun putCompletable(key: String, value: Any) =
        super.putCompletable(key, value).subscribeOn(Schedulers.io())

    override fun putAllCompletable(entries: Map<String, Any>) =
        super.putAllCompletable(entries).subscribeOn(Schedulers.io())

    override fun setCompletable(value: Map<String, Any>) = super.setCompletable(value).subscribeOn(Schedulers.io())

    // Maps every changed key to Unit
    private object KeyIgnorer: Function<String, Unit> {
        // With no declared return type, the empty body returns Unit.
        override fun apply(t : String) {
        }
    }

    companion object Companion {

        /**
         * Resolves the file name from a string resource and opens the file in private mode as a
         * Long store.
         */
        fun mapStore(context: Context, fileNameId: kotlin.Int): MutableRxMapState<String, Any> {
            val preferences = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            return createLongStore(preferences)
        }

        /**
         * Absent keys read as 0L. Writes accept any Number and convert it with toLong(), so 2.9 is
         * stored as 2.
         */
        fun createLongStore(sharedPreferences: SharedPreferences): MutableRxMapState<String, Any> {
            return SharedPreferencesStore(
                sharedPreferences = sharedPreferences,
                getValue = { preferences, key -> preferences.getLong(key, 0L) },
                setValue = { editor: SharedPreferences.Editor, key:String, value: Any ->
                    editor.putLong(key, (value as Number).toLong())
                }
            )
        }

        fun keyStore(context: Context, fileNameId: kotlin.Int): MutableRxMapState<String, Any> {
            val preferences = context.getSharedPreferences(context.getString(fileNameId), Context.MODE_PRIVATE)
            return createStringStore(preferences)
        }

        /**
         * getString(key, null)!! throws for an absent key, and passing a non-String value to a
         * write throws a ClassCastException.
         */
        fun createStringStore(sharedPreferences: SharedPreferences): MutableRxMapState<String, Any> {
            return SharedPreferencesStore(
                sharedPreferences = sharedPreferences,
                getValue = { preferences, key -> preferences.getString(key, null)!! },
                setValue = { editor: SharedPreferences.Editor, key:String, value: Any ->
                    editor.putString(key, value as String)
                }
            )
        }
    }
}

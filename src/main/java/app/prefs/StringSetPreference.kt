/*
 * Exposes one string-set key of SharedPreferences as a MutableRxSetState, so the interface's set
 * operations read and write the stored set. The stream comes from observeStringSet with an empty
 * Optional turned into an empty set, so subscribers and get both see emptySet() for a missing key.
 * Synchronous get and set hit prefs directly, while several Completable and Single overrides push
 * the inherited work onto the io scheduler.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.combine.HybridValue
import app.rx.state.MutableRxSetState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.garravel.observeStringSet
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A simple wrapper around a SharedPreference or string sets. Allows invocations of set operations
 * from a set state interface
 */
class StringSetPreference(private val prefs: SharedPreferences,
                          private val keyString: String):
        MutableRxSetState<String> {

    private val observable: Observable<Set<String>> = prefs
            .observeStringSet(keyString)
            .observeOn(Schedulers.computation())

            // internally we don't bother with the Optional usage.
            .map { values -> values.orElse(emptySet()) }

            // y0 is subscribeOn
            .subscribeOn(Schedulers.io())


    /**
     * Resolves the file name and key from string resource ids and opens the file in MODE_PRIVATE.
     */
    constructor(context: Context,
                fileNameId: Int,
                keyId: Int):
            this(context.getSharedPreferences(
                    context.getString(fileNameId),
                    Context.MODE_PRIVATE),
                    context.getString(keyId))

    override val value: Observable<Set<String>> get() {
        return observable
    }

    override fun get(): Set<String> {
        // The elvis covers a null from getStringSet despite the non-null default; the set returned
        // is the one prefs hands back, which the SharedPreferences contract says callers must not
        // modify.
        return prefs.getStringSet(keyString, emptySet()) ?: emptySet()
    }

    override fun set(value: Set<String>) {
        val edit = prefs.edit()
        // putStringSet replaces the whole stored set, so storing {"a"} over {"a","b"} leaves only
        // {"a"}.
        edit.putStringSet(keyString,value)
        edit.apply()
    }

    override fun setCompletable(value: Set<String>): Completable {
        return super.setCompletable(value)
                .subscribeOn(Schedulers.io())
    }

    override fun toSingle(): Single<Set<String>> {
        return super.toSingle()
                .subscribeOn(Schedulers.io())
    }

    override fun <R : Any> map2(mapper: Function<Set<String>, R>): HybridValue<R> {
        return super.map2(mapper)
    }

    /**
     * Of the overrides, only setCompletable, toSingle and addCompletable add subscribeOn(io); the
     * rest, clearCompletable included, delegate unchanged to the inherited behavior.
     */
    override fun addCompletable(item: String): Completable {
        return super.addCompletable(item)
                .subscribeOn(Schedulers.io())
    }

    override fun addAll(items: Set<String>) {
        super.addAll(items)
    }

    override fun add(item: String) {
        super.add(item)
    }

    override fun clearCompletable(): Completable {
        return super.clearCompletable()
    }

    override fun clear() {
        super.clear()
    }
}

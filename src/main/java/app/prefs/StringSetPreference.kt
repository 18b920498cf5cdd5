package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.combine.HybridValue
import app.rx.state.MutableRxSetState
import app.garravel.SharedPreferencesObservables
import k7.b_2
import k7.o_2
import k7.u_2
import n7.h_2

/**
 * A simple wrapper around a SharedPreference or string sets. Allows invocations of set operations
 * from a set state interface
 */
class StringSetPreference(private val prefs: SharedPreferences,
                          private val keyString: String):
        MutableRxSetState<String> {

    /**
     * An absent key is mapped to an empty set, so subscribers cannot tell a missing key from a
     * stored empty set.
     */
    private val observable: o_2<Set<String>> = SharedPreferencesObservables
            .observeStringSet(prefs, keyString)
            .a0(K7.a_2.a())

            // internally we don't bother with the Optional usage.
            .V { values -> values.orElse(emptySet()) }

            // y0 is subscribeOn
            .y0(K7.a_2.d())


    /**
     * Resolves the preferences file name and the key from string resources, opening the file with
     * MODE_PRIVATE.
     */
    constructor(context: Context,
                prefNameId: Int,
                prefKeyId: Int):
            this(context.getSharedPreferences(
                    context.getString(prefNameId),
                    Context.MODE_PRIVATE),
                    context.getString(prefKeyId))

    override fun getValue(): o_2<Set<String>> {
        return observable
    }

    override fun get(): Set<String> {
        // Both a missing key and a null result come back as an empty set, so callers never receive
        // null.
        return prefs.getStringSet(keyString, emptySet()) ?: emptySet()
    }

    override fun set(value: Set<String>) {
        val edit = prefs.edit()
        // putStringSet replaces the whole stored set under this key rather than merging into it.
        edit.putStringSet(keyString,value)
        edit.apply()
    }

    override fun setCompletable(value: Set<String>): b_2 {
        return super.setCompletable(value)
                .M(K7.a_2.d())
    }

    override fun getSingle(): u_2<Set<String>> {
        return super.getSingle()
                .K(K7.a_2.d())
    }

    override fun <R : Any> map(mapper: h_2<Set<String>, R>): HybridValue<R> {
        return super.map(mapper)
    }

    override fun addCompletable(item: String): b_2 {
        return super.addCompletable(item)
                .M(K7.a_2.d())
    }

    override fun addAll(items: Set<String>) {
        super.addAll(items)
    }

    override fun add(item: String) {
        super.add(item)
    }

    override fun clearCompletable(): b_2 {
        return super.clearCompletable()
    }

    override fun clear() {
        super.clear()
    }
}

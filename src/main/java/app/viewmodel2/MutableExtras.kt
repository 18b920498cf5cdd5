/*
 * Writable extras that start as a copy of another extras' entries; later set calls leave the
 * source untouched.
 */
package app.viewmodel2

class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) :
    ViewModelExtras() {

    init {
        entries.putAll(initialExtras.entries)
    }

    override fun get(key: ExtrasKey): Any? {
        return entries[key]
    }

    fun set(key: ExtrasKey, value: Any?) {
        entries[key] = value
    }
}

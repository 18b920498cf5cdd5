/*
 * Holds keyed extras for view model creation; EmptyExtras answers null for every key.
 */
package app.viewmodel2

abstract class ViewModelExtras {

    internal val entries = mutableMapOf<ExtrasKey, Any?>()

    interface ExtrasKey

    abstract fun get(key: ExtrasKey): Any?

    object EmptyExtras :ViewModelExtras(){
        override fun get(key: ExtrasKey): Any? {
            return null
        }
    }
}

/*
 * Sealed base whose subclasses register into a ModuleCollector and answer contextual,
 * polymorphic-by-id and data-based lookups for a class.
 */
package app.dispatch

sealed class ContextualFactory {
    abstract fun collectTo(collector: ModuleCollector)
    abstract fun getContextual(baseClass: k8.c_2<*>, typeArgs: List<*> = emptyList<Any>()): z8.c_2<*>
    abstract fun loadPolymorphic(base: k8.c_2<*>, id: String): z8.b_2<*>
    abstract fun decode(type: k8.c_2<*>, data: Any?): z8.i_2<*>
}

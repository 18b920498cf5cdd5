/*
 * Sealed base whose subclasses register into a ModuleCollector and answer contextual,
 * polymorphic-by-id and data-based lookups for a class.
 */
package app.dispatch

import kotlinx.serialization.modules.SerializersModuleCollector as ModuleCollector

sealed class ContextualFactory {
    abstract fun collectTo(collector: ModuleCollector)
    abstract fun getContextual(baseClass: kotlin.reflect.KClass<*>, typeArgs: List<*> = emptyList<Any>()): kotlinx.serialization.KSerializer<*>
    abstract fun loadPolymorphic(base: kotlin.reflect.KClass<*>, id: String): kotlinx.serialization.DeserializationStrategy<*>
    abstract fun decode(type: kotlin.reflect.KClass<*>, data: Any?): kotlinx.serialization.SerializationStrategy<*>
}

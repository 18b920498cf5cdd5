/*
 * Memoizes compute per class and per list of type arguments, and stores failures as a Result too,
 * so later lookups return the cached value or exception instead of recomputing.
 */
package app.typecache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

private class ComputedCache(
    private val compute: (KClass<*>, List<KType>) -> Any?,
) : ComputeCache {

    private val cache: ConcurrentHashMap<Class<*>, TypeCacheEntry> = ConcurrentHashMap()

    override fun resolve(key: KClass<*>, types: List<KType>): Result<Any?> = cache
        .getOrPut(key.java) { TypeCacheEntry() }
        .cache
        .getOrPut(types.map(::TypeProjectionKey)) { runCatching { compute(key, types) } }
}

package app.delegates

import kotlin.properties.ReadOnlyProperty

/**
 * A delegate that reads through this one and hands on [transform]'s result. Each read maps anew.
 */
fun <R, T, V> ReadOnlyProperty<R, T>.map(transform: (T) -> V): ReadOnlyProperty<R, V> =
    ReadOnlyProperty { thisRef, property -> transform(getValue(thisRef, property)) }

package app.rx.mapping

import app.optional.mapPresent
import app.rx.state.MutableRxMapState
import app.rx.state.RxValueState
import app.wrap.RxValueWrapper
import java.util.Optional
import zenlevio.StringConverter
import zenlevio.ZenleVio

/** A view of the stored optional value through [converter]: reads unmap, writes map. */
fun <T : Any, S : Any> RxValueState<Optional<S>>.map(converter: StringConverter<T, S>): RxValueState<Optional<T>> =
    ValueStateMapper.map(this, { it.map(converter::unmap) }, { it.map(converter::map) }, null)

/** A view of [keyRepository] whose keys and values go through the mappers; an entry either mapper rejects is left out. */
fun <K : Any, V : Any, SK : Any, SV : Any> mappedMapState(
    keyRepository: MutableRxMapState<SK, SV>,
    keyMapper: ZenleVio<K, out SK>,
    valueMapper: ZenleVio<V, out SV>
): MutableRxMapState<K, V> = keyRepository.wrapWithMappers(keyMapper, valueMapper)

@Suppress("UNCHECKED_CAST")
fun <K : Any, V : Any, SK : Any, SV : Any> MutableRxMapState<SK, SV>.wrapWithMappers(
    keyMapper: ZenleVio<K, out SK>,
    valueMapper: ZenleVio<V, out SV>
): MutableRxMapState<K, V> {
    val keys = keyMapper as ZenleVio<K, SK>
    val values = valueMapper as ZenleVio<V, SV>
    val source = this
    return object : RxValueWrapper<Map<SK, SV>, Map<K, V>>(source, null), MutableRxMapState<K, V> {
        override fun decode(output: Map<SK, SV>): Map<K, V> = output.entries.mapPresent { (k, v) ->
            keys.unmap(Optional.of(k)).flatMap { key -> values.unmap(Optional.of(v)).map { key to it } }
        }.toMap()

        override fun encode(input: Map<K, V>): Map<SK, SV> = input.entries.mapPresent { (k, v) -> encodeEntry(k, v) }.toMap()

        private fun encodeEntry(k: K, v: V) =
            keys.map(Optional.of(k)).flatMap { key -> values.map(Optional.of(v)).map { key to it } }

        /** Writes one entry to the source, or nothing when either mapper rejects it. */
        override fun put(key: K, value: V) = encodeEntry(key, value).ifPresent { source.put(it.first, it.second) }

        override fun clear() = source.clear()
    }
}

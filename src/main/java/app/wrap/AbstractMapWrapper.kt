/*
 * Routes a MutableMapState through per-key and per-value codecs that return Optional, so a
 * subclass can drop an entry by returning empty. Whole-map reads decode each entry and whole-map
 * writes encode each entry. Single-key calls encode the key before asking the delegate. clear
 * passes straight through without any coding.
 */
package app.wrap

import app.optional.mapEntries
import app.rx.state.MutableMapState
import java.util.Optional

@Suppress("UNCHECKED_CAST")
internal abstract class AbstractMapWrapper(private val delegate: MutableMapState) : MutableMapState {

  override fun getKeys(): Set<Any?> = super.getKeys()

  override fun get() = decodeMap(delegate.get() as Map<Any?, Any>)

  protected fun getDelegate(): MutableMapState = delegate

  fun setMap(value: Map<Any?, Any>) = delegate.set(encodeMap(value))

  override fun clear() = delegate.clear()
  override fun set(newValue: Any?) = setMap((newValue) as Map<Any?, Any>)

  /**
   * An empty encoded key gives false without querying the delegate.
   */
  override fun containsKey(key: Any?): Boolean {
    return encodeKey(key).map { delegate.containsKey(it) }.orElse(false)
  }

  /**
   * Unlike containsKey, this has no fallback: an empty encoded key or decoded value makes
   * Optional.get throw NoSuchElementException.
   */
  override operator fun get(key: Any?): Any {
    return decodeValue(delegate.get(encodeKey(key).get())).get()
  }

  /**
   * If either the key or the value encodes to empty, the put is skipped and nothing is reported.
   */
  override fun put(key: Any?, input: Any) {
    encodeEntry(key, input).ifPresent {
      delegate.put(it.first, it.second)
    }
  }

  override fun putAll(from: Map<out Any?, Any>) {
    val transformed = mapEntries(from) { encodeEntry(it.key, it.value) }
    delegate.putAll(transformed)
  }

  abstract fun decodeKey(key: Any?): Optional<Any>
  abstract fun decodeValue(value: Any?): Optional<Any>

  abstract fun encodeKey(key: Any?): Optional<Any>
  abstract fun encodeValue(value: Any?): Optional<Any>

  protected fun decodeMap(input: Map<Any?, Any>): Map<Any?, Any> {
    return mapEntries(input) { decodeEntry(it.key, it.value) }
  }

  /**
   * An empty decoded key short-circuits through flatMap, so decodeValue is never called for it. An
   * empty part on either side yields empty.
   */
  protected fun decodeEntry(key: Any?, inputValue: Any): Optional<Pair<Any, Any>> {
    return decodeKey(key).flatMap { validKey -> decodeValue(inputValue).map { validKey to it } }
  }

  protected fun encodeMap(output: Map<Any?, Any>): Map<Any?, Any?> {
    return mapEntries(output) { encodeEntry(it.key, it.value) }
  }

  protected fun encodeEntry(key: Any?, outputValue: Any): Optional<Pair<Any, Any>> {
    return encodeKey(key).flatMap { validKey ->
      encodeValue(outputValue)
        .map { validKey to it }
    }
  }
}

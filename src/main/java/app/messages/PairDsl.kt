/*
 * Gives Kotlin property access to a TypeCacheEntry.Builder's two nested messages, a ComputeCache
 * and an IntTriple; each setter passes a complete message to the builder, each getter returns the
 * builder's current one, and _build() yields the TypeCacheEntry.
 */
package app.messages

class PairDsl private constructor(
  private val builder: TypeCacheEntry.Builder
) {
   fun _build(): TypeCacheEntry = builder.build()

  var firstPair: ComputeCache
    @JvmName("getFirstPair")
    get() = builder.getFirstPair()
    @JvmName("setFirstPair")
    set(value) {
      builder.setFirstPair(value)
    }

  var secondPair: IntTriple
    @JvmName("getSecondPair")
    get() = builder.getSecondPair()
    @JvmName("setSecondPair")
    set(value) {
      builder.setSecondPair(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: TypeCacheEntry.Builder): PairDsl = PairDsl(builder)
      }
}

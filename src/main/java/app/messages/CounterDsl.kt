/*
 * Exposes the two Int fields of a Counters.Builder as Kotlin properties whose getters and setters
 * call the builder directly, so _build() returns a Counters message holding the last values
 * assigned.
 */
package app.messages

class CounterDsl private constructor(
  private val builder: Counters.Builder
) {
   fun _build(): Counters = builder.build()

  var firstInt: Int
    @JvmName("getFirstInt")
    get() = builder.getFirstInt()
    @JvmName("setFirstInt")
    set(value) {
      builder.setFirstInt(value)
    }

  var secondInt: Int
    @JvmName("getSecondInt")
    get() = builder.getSecondInt()
    @JvmName("setSecondInt")
    set(value) {
      builder.setSecondInt(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: Counters.Builder): CounterDsl = CounterDsl(builder)
      }
}

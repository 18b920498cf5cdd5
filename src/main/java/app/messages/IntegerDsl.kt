/*
 * Maps the three Int fields of an IntTriple.Builder onto Kotlin properties; reads and writes go
 * straight to the wrapped builder, so values set here appear in the IntTriple that _build()
 * returns.
 */
package app.messages

class IntegerDsl private constructor(
  private val builder: IntTriple.Builder
) {
   fun _build(): IntTriple = builder.build()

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

  var thirdInt: Int
    @JvmName("getThirdInt")
    get() = builder.getThirdInt()
    @JvmName("setThirdInt")
    set(value) {
      builder.setThirdInt(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: IntTriple.Builder): IntegerDsl = IntegerDsl(builder)
      }
}

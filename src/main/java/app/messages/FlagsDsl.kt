/*
 * Lets Kotlin code fill a FlagSet.Builder through four properties, two Boolean and two Int, each
 * delegating to the matching builder accessor with no state of its own; _build() produces the
 * FlagSet.
 */
package app.messages

class FlagsDsl private constructor(
  private val builder: FlagSet.Builder
) {
   fun _build(): FlagSet = builder.build()

  var flagOne: Boolean
    @JvmName("getFlagOne")
    get() = builder.getFlagOne()
    @JvmName("setFlagOne")
    set(value) {
      builder.setFlagOne(value)
    }

  var count: Int
    @JvmName("getCount")
    get() = builder.getCount()
    @JvmName("setCount")
    set(value) {
      builder.setCount(value)
    }

  var size: Int
    @JvmName("getSize")
    get() = builder.getSize()
    @JvmName("setSize")
    set(value) {
      builder.setSize(value)
    }

  var flagTwo: Boolean
    @JvmName("getFlagTwo")
    get() = builder.getFlagTwo()
    @JvmName("setFlagTwo")
    set(value) {
      builder.setFlagTwo(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: FlagSet.Builder): FlagsDsl = FlagsDsl(builder)
      }
}

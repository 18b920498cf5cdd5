/*
 * Presents a ComputeCache.Builder as four typed properties, an Int, a Float, an Int index and a
 * Boolean, each passing through to the builder; _build() returns a ComputeCache from the builder's
 * current state.
 */
package app.messages

class NumericDsl private constructor(
  private val builder: ComputeCache.Builder
) {
   fun _build(): ComputeCache = builder.build()

  var intValue: Int
    @JvmName("getIntValue")
    get() = builder.getIntValue()
    @JvmName("setIntValue")
    set(value) {
      builder.setIntValue(value)
    }

  /**
   * Typed as Float, so a Double such as 0.5 must be written 0.5f or converted with toFloat()
   * before assignment.
   */
  var floatValue: Float
    @JvmName("getFloatValue")
    get() = builder.getFloatValue()
    @JvmName("setFloatValue")
    set(value) {
      builder.setFloatValue(value)
    }

  var index: Int
    @JvmName("getIndex")
    get() = builder.getIndex()
    @JvmName("setIndex")
    set(value) {
      builder.setIndex(value)
    }

  var enabled: Boolean
    @JvmName("getEnabled")
    get() = builder.getEnabled()
    @JvmName("setEnabled")
    set(value) {
      builder.setEnabled(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: ComputeCache.Builder): NumericDsl = NumericDsl(builder)
      }
}

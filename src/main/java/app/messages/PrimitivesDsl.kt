/*
 * Wraps a PrimitiveMessages.Entry.Builder and exposes its ten scalar fields, Boolean, Long, Double
 * and Int, as Kotlin properties that forward each read and write to the builder; _build() returns
 * the Entry built from the values assigned so far.
 */
package app.messages

class PrimitivesDsl private constructor(
  private val builder: PrimitiveMessages.Entry.Builder
) {
   fun _build(): PrimitiveMessages.Entry = builder.build()

  var boolField: Boolean
    @JvmName("getBoolField")
    get() = builder.getBoolField()
    @JvmName("setBoolField")
    set(value) {
      builder.setBoolField(value)
    }

  /**
   * Typed Long: an integer literal like 5 is accepted because the expected type makes it a Long,
   * but an Int variable needs toLong() first; fixedLong follows the same rule.
   */
  var longField: Long
    @JvmName("getLongField")
    get() = builder.getLongField()
    @JvmName("setLongField")
    set(value) {
      builder.setLongField(value)
    }

  var fixedLong: Long
    @JvmName("getFixedLong")
    get() = builder.getFixedLong()
    @JvmName("setFixedLong")
    set(value) {
      builder.setFixedLong(value)
    }

  /**
   * Kotlin does not turn integer literals into Double, so doubleField = 1.0 compiles and
   * doubleField = 1 does not; doubleB follows the same rule.
   */
  var doubleField: Double
    @JvmName("getDoubleField")
    get() = builder.getDoubleField()
    @JvmName("setDoubleField")
    set(value) {
      builder.setDoubleField(value)
    }

  var flagB: Boolean
    @JvmName("getFlagB")
    get() = builder.getFlagB()
    @JvmName("setFlagB")
    set(value) {
      builder.setFlagB(value)
    }

  var flagC: Boolean
    @JvmName("getFlagC")
    get() = builder.getFlagC()
    @JvmName("setFlagC")
    set(value) {
      builder.setFlagC(value)
    }

  var intA: Int
    @JvmName("getIntA")
    get() = builder.getIntA()
    @JvmName("setIntA")
    set(value) {
      builder.setIntA(value)
    }

  var intB: Int
    @JvmName("getIntB")
    get() = builder.getIntB()
    @JvmName("setIntB")
    set(value) {
      builder.setIntB(value)
    }

  var flagD: Boolean
    @JvmName("getFlagD")
    get() = builder.getFlagD()
    @JvmName("setFlagD")
    set(value) {
      builder.setFlagD(value)
    }

  var doubleB: Double
    @JvmName("getDoubleB")
    get() = builder.getDoubleB()
    @JvmName("setDoubleB")
    set(value) {
      builder.setDoubleB(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: PrimitiveMessages.Entry.Builder): PrimitivesDsl = PrimitivesDsl(builder)
      }
}

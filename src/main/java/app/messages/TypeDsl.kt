/*
 * Exposes a TypedValue.Builder's ValueType, String value and Option message as properties
 * delegating to the builder; _build() returns the TypedValue.
 */
package app.messages

class TypeDsl private constructor(
  private val builder: TypedValue.Builder
) {
   fun _build(): TypedValue = builder.build()

  var type: ValueType
    @JvmName("getType")
    get() = builder.getType()
    @JvmName("setType")
    set(value) {
      builder.setType(value)
    }

  var value: String
    @JvmName("getValue")
    get() = builder.getValue()
    @JvmName("setValue")
    set(value) {
      builder.setValue(value)
    }

  var option: Option
    get() = builder.getOption()
    set(value) {
      builder.setOption(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: TypedValue.Builder): TypeDsl = TypeDsl(builder)
      }
}

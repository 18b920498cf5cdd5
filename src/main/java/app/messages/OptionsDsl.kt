/*
 * Wraps an OptionSet.Builder whose repeated Option field is exposed as a DslList with an
 * addAllOptions extension; _build() returns the OptionSet.
 */
package app.messages

@OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
class OptionsDsl private constructor(
  private val builder: OptionSet.Builder
) {
   fun _build(): OptionSet = builder.build()

  // Type marker for the options list.
  class OptionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

  /**
   * Declared on the proxied list type so it reads as optionsList.addAllOptions(...); the receiver
   * is not read, and every value is appended to the builder itself.
   */
  @kotlin.jvm.JvmSynthetic
  fun com.google.protobuf.kotlin.DslList<Option, OptionsProxy>.addAllOptions(values: Iterable<Option>) {
      builder.addAllOptions(values)
    }

  val optionsList: com.google.protobuf.kotlin.DslList<Option, OptionsProxy>
    get() {
      return com.google.protobuf.kotlin.DslList(builder.getOptionsList())
    }

    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: OptionSet.Builder): OptionsDsl = OptionsDsl(builder)
      }
}

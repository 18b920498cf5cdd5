/*
 * Wraps a BytesPair.Builder so Kotlin code can read and assign its two ByteString fields as
 * properties, each accessor forwarding straight to the builder; _build() then turns whatever was
 * set into a BytesPair message.
 */
package app.messages

class BytesDsl private constructor(
  private val builder: BytesPair.Builder
) {
   fun _build(): BytesPair = builder.build()

  var firstBytes: com.google.protobuf.ByteString
    @JvmName("getFirstBytes")
    get() = builder.getFirstBytes()
    @JvmName("setFirstBytes")
    set(value) {
      builder.setFirstBytes(value)
    }

  var secondBytes: com.google.protobuf.ByteString
    @JvmName("getSecondBytes")
    get() = builder.getSecondBytes()
    @JvmName("setSecondBytes")
    set(value) {
      builder.setSecondBytes(value)
    }
    companion object {
        @kotlin.jvm.JvmSynthetic
    fun create(builder: BytesPair.Builder): BytesDsl = BytesDsl(builder)
      }
}

package app.messages

/** A DSL type for constructing Text messages in a type-safe, Kotlin-friendly way. */
class TextDsl private constructor(private val delegate: Text.Builder) {
    companion object {
        /**
         * Keeps a reference to the builder, so later setText calls also change the caller's
         * builder.
         */
        fun create(builder: Text.Builder): TextDsl = TextDsl(builder)
    }

    /** Builds and returns an immutable Text instance from this builder. */
    fun build(): Text = delegate.build() as Text

    /** Sets the text field. */
    fun setText(`value`: String) {
        delegate.setText(`value`)
    }
}

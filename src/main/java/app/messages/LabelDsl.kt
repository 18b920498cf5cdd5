package app.messages

/** A DSL type for constructing Label messages in a type-safe, Kotlin-friendly way. */
class LabelDsl private constructor(private val delegate: Label.Builder) {
    companion object {
        /**
         * Holds the caller's builder, not a copy.
         */
        fun create(builder: Label.Builder): LabelDsl = LabelDsl(builder)
    }

    /** Builds and returns an immutable Label instance from this builder. */
    fun build(): Label = delegate.build() as Label

    /** Sets the primary field. */
    fun setPrimary(`value`: String) {
        // All four setters take a String with the same shape, so only the method name picks the
        // field and a mixup still compiles.
        delegate.setPrimary(`value`)
    }

    /** Sets the secondary field. */
    fun setSecondary(`value`: String) {
        delegate.setSecondary(`value`)
    }

    /** Sets the tertiary field. */
    fun setTertiary(`value`: String) {
        delegate.setTertiary(`value`)
    }

    /** Sets the fallback field. */
    fun setFallback(`value`: String) {
        delegate.setFallback(`value`)
    }
}

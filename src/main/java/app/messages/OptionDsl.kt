package app.messages

/** A DSL type for constructing Option messages in a type-safe, Kotlin-friendly way. */
class OptionDsl private constructor(private val delegate: Option.Builder) {
    companion object {
        fun create(builder: Option.Builder): OptionDsl = OptionDsl(builder)
    }

    /** Builds and returns an immutable Option instance from this builder. */
    fun build(): Option = delegate.build() as Option

    /** Sets the auth field. */
    fun setAuth(`value`: Request) {
        // Takes a whole Request, so build it first, for example with RequestDsl.Builder, then pass
        // the result.
        delegate.setAuth(`value`)
    }

    /** Sets the limit field. */
    fun setLimit(`value`: Throttle) {
        delegate.setLimit(`value`)
    }
}

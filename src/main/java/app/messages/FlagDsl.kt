package app.messages

/** A DSL type for constructing Flag messages in a type-safe, Kotlin-friendly way. */
class FlagDsl private constructor(private val delegate: Flag.Builder) {
    companion object {
        /**
         * Wraps the given builder itself, not a copy.
         */
        fun create(builder: Flag.Builder): FlagDsl = FlagDsl(builder)
    }

    /** Builds and returns an immutable Flag instance from this builder. */
    fun build(): Flag = delegate.build() as Flag

    /** Gets the enabled field value. */
    fun getEnabled(): Boolean = delegate.getEnabled()

    /** Gets the visible field value. */
    fun getVisible(): Boolean = delegate.getVisible()

    /** Sets the enabled field. */
    fun setEnabled(`value`: Boolean) {
        // The getters and setters share one delegate, and this class keeps no separate copy of the
        // flags.
        delegate.setEnabled(`value`)
    }

    /** Sets the visible field. */
    fun setVisible(`value`: Boolean) {
        delegate.setVisible(`value`)
    }
}

package app.messages

/** A DSL type for constructing Setting messages in a type-safe, Kotlin-friendly way. */
class SettingDsl private constructor(private val delegate: Setting.Builder) {
    companion object {
        /**
         * Holds the builder by reference rather than copying it.
         */
        fun create(builder: Setting.Builder): SettingDsl = SettingDsl(builder)
    }

    /** Builds and returns an immutable Setting instance from this builder. */
    fun build(): Setting = delegate.build() as Setting

    /** Sets the first field. */
    fun setFirst(`value`: Choice) {
        // First, third, fourth and fifth all take Choice, so only the method name tells them
        // apart; second alone takes Mode.
        delegate.setFirst(`value`)
    }

    /** Sets the second field. */
    fun setSecond(`value`: Mode) {
        delegate.setSecond(`value`)
    }

    /** Sets the third field. */
    fun setThird(`value`: Choice) {
        delegate.setThird(`value`)
    }

    /** Sets the fourth field. */
    fun setFourth(`value`: Choice) {
        delegate.setFourth(`value`)
    }

    /** Sets the fifth field. */
    fun setFifth(`value`: Choice) {
        delegate.setFifth(`value`)
    }
}

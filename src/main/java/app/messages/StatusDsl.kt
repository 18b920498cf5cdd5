package app.messages

import com.google.protobuf.ByteString

/** A DSL type for constructing Status messages in a type-safe, Kotlin-friendly way. */
class StatusDsl private constructor(private val delegate: Status.Builder) {
    companion object {
        fun create(builder: Status.Builder): StatusDsl = StatusDsl(builder)
    }

    /** Builds and returns an immutable Status instance from this builder. */
    fun build(): Status = delegate.build() as Status

    /** Sets the code field. */
    fun setCode(`value`: ByteString) {
        // Code and message both take ByteString, so swapping them still compiles.
        delegate.setCode(`value`)
    }

    /** Sets the level field. */
    fun setLevel(`value`: Int) {
        // Level is forwarded as given, with no range check in this wrapper.
        delegate.setLevel(`value`)
    }

    /** Sets the message field. */
    fun setMessage(`value`: ByteString) {
        delegate.setMessage(`value`)
    }

    /** Sets the start field. */
    fun setStart(`value`: Counter) {
        // Start and end take Counter messages, not timestamps, and nothing here orders them.
        delegate.setStart(`value`)
    }

    /** Sets the summary field. */
    fun setSummary(`value`: String) {
        delegate.setSummary(`value`)
    }

    /** Sets the end field. */
    fun setEnd(`value`: Counter) {
        delegate.setEnd(`value`)
    }
}

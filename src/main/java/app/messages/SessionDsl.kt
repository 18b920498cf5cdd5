package app.messages

import com.google.protobuf.ByteString

/** A DSL type for constructing Session messages in a type-safe, Kotlin-friendly way. */
class SessionDsl private constructor(private val delegate: Session.Builder) {
    companion object {
        /**
         * The builder passed in is wrapped directly, so setters here change it for every holder.
         */
        fun create(builder: Session.Builder): SessionDsl = SessionDsl(builder)
    }

    /** Builds and returns an immutable Session instance from this builder. */
    fun build(): Session = delegate.build() as Session

    /** Sets the auth field. */
    fun setAuth(`value`: Origin) {
        delegate.setAuth(`value`)
    }

    /** Sets the client field. */
    fun setClient(`value`: Request) {
        delegate.setClient(`value`)
    }

    /** Sets the token field. */
    fun setToken(`value`: ByteString) {
        // Token here takes ByteString, not the Token message that TokenDsl builds.
        delegate.setToken(`value`)
    }

    /** Sets the device field. */
    fun setDevice(`value`: String) {
        // A null String from Java fails before it reaches the delegate.
        delegate.setDevice(`value`)
    }

    /** Sets the remember field. */
    fun setRemember(`value`: Boolean) {
        delegate.setRemember(`value`)
    }

    /** Sets the location field. */
    fun setLocation(`value`: Route) {
        delegate.setLocation(`value`)
    }

    /** Sets the network field. */
    fun setNetwork(`value`: Throttle) {
        delegate.setNetwork(`value`)
    }
}

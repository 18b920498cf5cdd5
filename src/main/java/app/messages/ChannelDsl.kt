package app.messages

import com.google.protobuf.ByteString

/** A DSL type for constructing Channel messages in a type-safe, Kotlin-friendly way. */
class ChannelDsl private constructor(private val delegate: Channel.Builder) {
    companion object {
        /**
         * The private constructor leaves create as the only entry point, and the builder is held,
         * not copied.
         */
        fun create(builder: Channel.Builder): ChannelDsl = ChannelDsl(builder)
    }

    /** Builds and returns an immutable Channel instance from this builder. */
    fun build(): Channel = delegate.build() as Channel

    /** Sets the key field. */
    fun setKey(`value`: ByteString) {
        // Key and payload share the type ByteString but are distinct fields, so swapping the two calls
        // still compiles and sets the wrong field.
        delegate.setKey(`value`)
    }

    /** Sets the source field. */
    fun setSource(`value`: Origin) {
        delegate.setSource(`value`)
    }

    /** Sets the header field. */
    fun setHeader(`value`: Request) {
        delegate.setHeader(`value`)
    }

    /** Sets the payload field. */
    fun setPayload(`value`: ByteString) {
        delegate.setPayload(`value`)
    }

    /** Sets the route field. */
    fun setRoute(`value`: Route) {
        delegate.setRoute(`value`)
    }

    /** Sets the options field. */
    fun setOptions(`value`: Throttle) {
        delegate.setOptions(`value`)
    }
}

package app.messages

import app.messages.Result.Detail
import com.google.protobuf.ByteString
import com.google.protobuf.x0_2

/** A DSL type for constructing Detail messages in a type-safe, Kotlin-friendly way. */
class DetailDsl private constructor(private val delegate: Detail.Builder) {
    companion object {
        fun create(builder: Detail.Builder): DetailDsl = DetailDsl(builder)
    }

    /** Builds and returns an immutable Detail instance from this builder. */
    fun build(): Detail = delegate.build() as Detail

    /** Sets the info field. */
    fun setInfo(`value`: x0_2) {
        // Info and extra both take x0_2, so the compiler cannot catch the two being swapped; check
        // which field is meant.
        delegate.setInfo(`value`)
    }

    /** Sets the span field. */
    fun setSpan(`value`: Span) {
        delegate.setSpan(`value`)
    }

    /** Sets the range field. */
    fun setRange(`value`: Range) {
        delegate.setRange(`value`)
    }

    /** Sets the extra field. */
    fun setExtra(`value`: x0_2) {
        delegate.setExtra(`value`)
    }

    /** Sets the body field. */
    fun setBody(`value`: ByteString) {
        delegate.setBody(`value`)
    }

    /** Sets the header field. */
    fun setHeader(`value`: Counter) {
        // Header here is a Counter, unlike the Request header in ChannelDsl.
        delegate.setHeader(`value`)
    }
}

package app.messages

import com.google.protobuf.ByteString

/** A DSL type for constructing Token messages in a type-safe, Kotlin-friendly way. */
class TokenDsl private constructor(private val delegate: Token.Builder) {
    companion object {
        /**
         * Wraps the caller's builder by reference, and the private constructor leaves this as the
         * only way in.
         */
        fun create(builder: Token.Builder): TokenDsl = TokenDsl(builder)
    }

    /** Builds and returns an immutable Token instance from this builder. */
    fun build(): Token = delegate.build() as Token

    /** Sets the value field. */
    fun setValue(`value`: ByteString) {
        delegate.setValue(`value`)
    }
}

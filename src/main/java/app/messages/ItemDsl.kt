package app.messages

import app.messages.Result.Item

/** A DSL type for constructing Item messages in a type-safe, Kotlin-friendly way. */
class ItemDsl private constructor(private val delegate: Item.Builder) {
    companion object {
        /**
         * The builder is held by reference, so values set here are visible through the caller's
         * Item.Builder.
         */
        fun create(builder: Item.Builder): ItemDsl = ItemDsl(builder)
    }

    /** Builds and returns an immutable Item instance from this builder. */
    fun build(): Item = delegate.build() as Item

    /** Sets the entry field. */
    fun setEntry(`value`: Channel) {
        delegate.setEntry(`value`)
    }

    /** Sets the group field. */
    fun setGroup(`value`: Session) {
        delegate.setGroup(`value`)
    }

    /** Sets the meta field. */
    fun setMeta(`value`: Meta) {
        delegate.setMeta(`value`)
    }

    /** Sets the window field. */
    fun setWindow(`value`: Option) {
        delegate.setWindow(`value`)
    }

    /** Sets the source field. */
    fun setSource(`value`: Profile) {
        // Source takes a Profile here, while ChannelDsl's setSource takes an Origin, so the same
        // name carries different types.
        delegate.setSource(`value`)
    }

    /** Sets the target field. */
    fun setTarget(`value`: Target) {
        delegate.setTarget(`value`)
    }

    /** Sets the extra field. */
    fun setExtra(`value`: Extra) {
        delegate.setExtra(`value`)
    }
}

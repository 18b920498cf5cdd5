package app.messages

import app.messages.Result.Detail
import app.messages.Result.Item

object ResultDsl {

    /**
     * A type-safe builder for constructing immutable Result message instances in a Kotlin-idiomatic way.
     * This class wraps Result.Builder to provide convenient setters.
     */
    class Builder private constructor(
        private val delegate: Result.Builder
    ) {
        companion object {
            /**
             * Wraps the passed builder by reference, and the private constructor makes this the
             * only way to obtain a Builder.
             */
            fun create(builder: Result.Builder): Builder = Builder(builder)
        }

        /**
         * Builds and returns an immutable Result instance from this builder.
         * @return A new immutable Result instance
         */
        fun build(): Result = delegate.build() as Result

        /**
         * Sets the first field.
         * @param value the value to set
         */
        fun setFirst(value: Item) {
            // The non-nullable parameter makes a Java caller passing null fail here, before the
            // delegate.
            delegate.setFirst(value)
        }

        /**
         * Sets the second field.
         * @param value the value to set
         */
        fun setSecond(value: Detail) {
            delegate.setSecond(value)
        }
    }
}

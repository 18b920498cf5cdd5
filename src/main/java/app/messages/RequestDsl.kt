package app.messages

import app.messages.Request.Header

/**
 * Holds only the nested Builder; callers obtain one through Builder.create, since its constructor
 * is private.
 */
object RequestDsl {

    /**
     * A type-safe builder for constructing immutable Request message instances in a Kotlin-idiomatic way.
     * This class wraps Request.Builder to provide convenient setters.
     */
    class Builder private constructor(
        private val delegate: Request.Builder
    ) {
        companion object {
            /**
             * Wraps the given builder itself, not a copy, so every setter below also changes it
             * for anyone else holding it.
             */
            fun create(builder: Request.Builder): Builder = Builder(builder)
        }

        /**
         * Builds and returns an immutable Request instance from this builder.
         * @return A new immutable Request instance
         */
        fun build(): Request = delegate.build() as Request

        /**
         * Sets the header field.
         * @param value the value to set
         */
        fun setHeader(value: Header) {
            // A null header from Java fails with NullPointerException before this call, because
            // the parameter is non-nullable.
            delegate.setHeader(value)
        }

        /**
         * Sets the enabled field.
         * @param value the value to set
         */
        fun setEnabled(value: Boolean) {
            delegate.setEnabled(value)
        }

        /**
         * Sets the ratio field.
         * @param value the value to set
         */
        fun setRatio(value: Double) {
            // Any Double, including NaN or infinity, is forwarded without validation here.
            delegate.setRatio(value)
        }

        /**
         * Sets the retry count field.
         * @param value the value to set
         */
        fun setRetryCount(value: Int) {
            // Forwarded unchanged, with no range check in this wrapper, so zero or negative counts
            // reach the delegate as given.
            delegate.setRetryCount(value)
        }

        /**
         * Sets the options field.
         * @param value the value to set
         */
        fun setOptions(value: RequestOptions) {
            delegate.setOptions(value)
        }

        /**
         * Sets the start time field.
         * @param value the value to set
         */
        fun setStartTime(value: Long) {
            // Start and end times are set independently and nothing here compares them, so the
            // order of the two calls does not matter.
            delegate.setStartTime(value)
        }

        /**
         * Sets the end time field.
         * @param value the value to set
         */
        fun setEndTime(value: Long) {
            delegate.setEndTime(value)
        }

        /**
         * Sets the name field.
         * @param value the value to set
         */
        fun setName(value: String) {
            delegate.setName(value)
        }

        /**
         * Sets the visible field.
         * @param value the value to set
         */
        fun setVisible(value: Boolean) {
            delegate.setVisible(value)
        }

        /**
         * Sets the active field.
         * @param value the value to set
         */
        fun setActive(value: Boolean) {
            delegate.setActive(value)
        }

        /**
         * Sets the title field.
         * @param value the value to set
         */
        fun setTitle(value: String) {
            delegate.setTitle(value)
        }

        /**
         * Sets the label field.
         * @param value the value to set
         */
        fun setLabel(value: String) {
            delegate.setLabel(value)
        }

        /**
         * Sets the description field.
         * @param value the value to set
         */
        fun setDescription(value: String) {
            delegate.setDescription(value)
        }

        /**
         * Sets the timeout field.
         * @param value the value to set
         */
        fun setTimeout(value: Long) {
            delegate.setTimeout(value)
        }

        /**
         * Sets the required field.
         * @param value the value to set
         */
        fun setRequired(value: Boolean) {
            delegate.setRequired(value)
        }
    }
}

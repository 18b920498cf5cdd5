package app.messages

/** A DSL type for constructing Summary messages in a type-safe, Kotlin-friendly way. */
class SummaryDsl private constructor(private val delegate: Summary.Builder) {
    companion object {
        fun create(builder: Summary.Builder): SummaryDsl = SummaryDsl(builder)
    }

    /** Builds and returns an immutable Summary instance from this builder. */
    fun build(): Summary = delegate.build() as Summary

    /** Sets the totals field. */
    fun setTotals(`value`: Text) {
        // Totals takes a Text message, not a String, so wrap the text with TextDsl and pass the
        // built result.
        delegate.setTotals(`value`)
    }
}

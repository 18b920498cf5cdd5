package pricing

/**
 * The digits of a formatted price, without currency signs, separators or spaces.
 */
object PriceText {
    fun sanitizePrice(price: String): String = price.filter { it.isDigit() }
}

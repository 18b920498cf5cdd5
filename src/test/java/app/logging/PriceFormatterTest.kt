/*
 * Checks that PriceFormatter renders an amount in its currency and locale, adding a space only
 * when the store's price text contains one.
 */
package app.logging

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class PriceFormatterTest {
    @Test
    fun spaceIsAddedOnlyWhenTheStoreTextHasOne() {
        assertEquals("$9.99", PriceFormatter.formatPrice(9.99f, "USD", "$9.99", Locale.US))
        assertEquals("$ 9.99", PriceFormatter.formatPrice(9.99f, "USD", "$\u00a09.99", Locale.US))
    }

    @Test
    fun spaceGoesBeforeTheSymbolWhenDigitsComeFirst() {
        val plain = PriceFormatter.formatPrice(10f, "EUR", "10€", Locale.GERMANY)
        // In the German format the digits come first and the output already has a space before €,
        // so both store texts give the same result.
        assertEquals(plain, PriceFormatter.formatPrice(10f, "EUR", "10 €", Locale.GERMANY))
        assertEquals("10,00 €", plain)
    }
}

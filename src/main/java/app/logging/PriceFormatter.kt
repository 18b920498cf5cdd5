/*
 * Formats a price in an ISO currency code for a locale. It then aligns spacing with a
 * store-supplied string: when that string has a space and the local result has none, a space is
 * inserted. An unknown code makes Currency.getInstance throw.
 */
package app.logging

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {
    fun formatPrice(
        price: Float,
        priceCurrencyCode: String,
        formattedPriceByGoogle: String,
        locale: Locale? = null
    ): String {
        // Char 160 is the no-break space. Both strings map it to a plain space, so the check below
        // compares ordinary spaces only.
        val nbsp = Char(160).toString()
        val currFormat = NumberFormat.getCurrencyInstance(locale ?: Locale.getDefault())
        currFormat.currency = Currency.getInstance(priceCurrencyCode)
        // The symbols take the chosen currency, so the printed symbol matches the code rather than
        // the locale's own currency.
        if (currFormat is DecimalFormat) {
            val decimalFormatSymbols = DecimalFormatSymbols.getInstance(locale ?: Locale.getDefault())
            decimalFormatSymbols.currency = currFormat.currency
            currFormat.decimalFormatSymbols = decimalFormatSymbols
        }

        var output =
            currFormat.format(price).replace(nbsp, " ")
        val googleString = formattedPriceByGoogle.replace(nbsp, " ")
        if (googleString.contains(" ") && !output.contains(" ")) {
            var firstDigitPos = -1
            for ((index, char) in output.withIndex()) {
                if (char.isDigit()) {
                    firstDigitPos = index
                    break
                }
            }

            var insertPos = -1
            for ((index, char) in output.withIndex()) {
                if (char.isDigit()) {
                    insertPos = index + 1
                }
            }

            // Symbol first, as "$1.99", puts the space at index 1, giving "$ 1.99". Digits first,
            // as "1,99€", puts it after the last digit, giving "1,99 €".
            output = if (firstDigitPos > 0) {
                StringBuilder(output).insert(firstDigitPos, " ").toString()
            } else {
                StringBuilder(output).insert(insertPos, " ").toString()
            }
        }
        return output
    }

}

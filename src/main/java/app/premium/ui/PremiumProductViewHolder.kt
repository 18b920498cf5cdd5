/*
 * Binds one purchasable plan card. Its selection state drives colours, sizes, elevation and
 * typeface, while the billing period and price fields produce the title, a per-month line and the
 * price text. Both monthlyPrice and formatPeriod parse billing periods as a "P", a count and a
 * one-letter unit. A parse failure is logged and becomes null, so the card falls back to other
 * text. A discount percent, taken from the offer tags or the SKU, chooses between a discount
 * footer and a header shown only on the selected card.
 */
package app.premium.ui

import timber.log.Timber
import adapter.BindingViewHolder
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.logging.PriceFormatter
import app.databinding.ItemPremiumProductBinding
import com.quarerex.R
import premium.PremiumProductItem
import java.util.Locale
import kotlin.math.roundToInt

class PremiumProductViewHolder(
    parent: ViewGroup,
) : BindingViewHolder<ItemPremiumProductBinding>(parent, ItemPremiumProductBinding::inflate) {

    /**
     * Set by bind and read by the click listener, so bind must run first.
     */
    lateinit var item: PremiumProductItem
        private set

    // Calculates discount from real product model
    private fun PremiumProductItem.discountPercent(): Int {
        // With two or more tags, only the first and last are compared. For example, first 80 and
        // last 100 give 100 - 80 = 20 percent. A first price that is not below the last yields 0.
        val priceList = product.offerTags

        // Returns discount percent
        if (priceList != null && priceList.size > 1) {
            val firstPrice = priceList.first().toLong()
            val lastPrice = priceList.last().toLong()
            if (firstPrice >= lastPrice) return 0

            // Share of the last price saved by the first one, rounded to a whole percent
            return (100 - (firstPrice.toFloat() / lastPrice) * 100).roundToInt()
        }

        // Returns the SKU's offer percent if price list is not available
        return skuModel.offerPercent
    }

    // Calculates the price before the discount
    private fun priceForDiscount(price: Float, discount: Int): Float? {
        // Only discounts from 1 to 99 give a result, which also keeps the divisor non-zero. For
        // example, price 80 with 20 percent gives 100 * 80 / 80 = 100.
        if (discount !in 1..99) return null
        return 100 * price / (100 - discount)
    }

    private fun monthlyPrice(period: String, price: Float): Float? {
        return try {
            // For "P3M" the unit is "M", and the count is the text between "P" and the first "M",
            // here 3. An empty period gives an empty count, whose toInt throws and is caught
            // below.
            val unit = period.lastOrNull()?.toString() ?: ""
            val value = period.substringAfter("P", "").substringBefore(unit, "").toInt()
            val months = when (unit) {
                "M" -> {
                    // A one-month plan gets no per-month price. This return, like the else branch,
                    // exits the whole function with null.
                    if (value == 1) return null
                    value
                }
                "Y" -> value * 12
                else -> return null
            }
            // For example, "P1Y" at 120 gives 120 / 12 = 10.
            price / months
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun formatPeriod(context: Context, period: String): String? {
        return try {
            val unit = period.lastOrNull()?.toString() ?: ""
            val value = period.substringAfter("P", "").substringBefore(unit, "").toInt()
            // Any unit other than W, M or Y throws, is logged and gives null. For example, "P6M"
            // picks the month plural for 6 and formats it with 6.
            when (unit) {
                "W" -> R.plurals.week
                "M" -> R.plurals.month
                "Y" -> R.plurals.year
                else -> throw IllegalArgumentException("Wrong billing period ($period)")
            }.let { context.resources.getQuantityString(it, value, value) }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun capitalizeUnit(text: String): String {
        // Lowercases everything, then uppercases the first character that is neither a digit nor
        // whitespace. "3 MONTHS" becomes "3 Months", and text without such a character stays
        // lowercase.
        return text.lowercase(Locale.ROOT).let { result ->
            val match = result.indexOfFirst { !it.isDigit() && !it.isWhitespace() }
            if (match >= 0) {
                result.replaceRange(match, match + 1, "${result[match]}".uppercase())
            } else {
                result
            }
        }
    }

    fun bind(item: PremiumProductItem, verticalItemCount: Int) = with(binding) {
        this@PremiumProductViewHolder.item = item
        val context = root.context

        // Selection comes from the SKU model and drives every style choice below.
        val selected = item.skuModel.isSelected

        // State is selected
        set@ run {
            cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.color_product_select_bg else R.color.color_product_bg,
                )
            )
            cardView.elevation = if (selected) context.resources.getDimension(R.dimen.card_elevation_select) else 0f
        }

        // State is selected
        set@ run {
            // Because && binds tighter than ||, the icon shows on every card when the count is 2,
            // only on the selected card when it is 3, and never for other counts.
            iconImage.isVisible =
                verticalItemCount == 2
                || selected && verticalItemCount == 3
            iconImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.color_product_icon_tint_select else R.color.color_product_icon_tint,
                )
            )
            // Reassigning layoutParams makes the view take the new square size.
            iconImage.layoutParams = iconImage.layoutParams.apply {
                val size = context.resources.getDimensionPixelSize(
                    if (selected) R.dimen.icon_width_h2 else R.dimen.icon_width
                )
                width = size
                height = size
            }
        }

        // State is selected
        set@ run {
            // The Elvis branch runs both when billingPeriod is null and when formatPeriod returns
            // null. A product without a trial then gets the forever string; otherwise it gets the
            // trimmed description, or an empty string.
            titleText.text = capitalizeUnit(item.billingPeriod?.let { billingPeriod ->
                formatPeriod(context, billingPeriod)
            } ?: run {
                if (!item.skuModel.isTrialAvailable) {
                    context.getString(R.string.subscription_plan_forever)
                } else {
                    (item.product.description?.trim() ?: "")
                }
            })
            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.color_product_text_13 else R.color.color_product_text_8,
                )
            )
            titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(if (selected) R.dimen.font_h2 else R.dimen.font),
            )
            titleText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }

        // State is selected
        set@ run {
            val discount = item.discountPercent()

            // Defines text prices
            val priceRegular = PriceFormatter.formatPrice(item.priceInDecimal, item.priceCurrencyCode, item.priceFormatted)

            // This is null for a missing period, a one-month period, a unit other than M or Y, or
            // a parse failure, and the per-month line is then hidden.
            val pricePerMonth = item.billingPeriod?.let { billingPeriod ->
                monthlyPrice(billingPeriod, item.priceInDecimal)
            }

            countText.isVisible = pricePerMonth != null
            pricePerMonth?.let {
                // Called without format arguments, so the unformatted singular pattern comes back.
                // Its %d is stripped below, leaving only the unit word.
                val x = context.resources.getQuantityString(R.plurals.month, 1)
                countText.text =
                    context.getString(R.string.per) + " " + PriceFormatter.formatPrice(it, item.priceCurrencyCode, item.priceFormatted) + " / " + x.replace("%d", "").trim().lowercase()

                countText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (selected) R.color.color_product_text_14 else R.color.color_product_text_9,
                    )
                )
            }

            // Sets the correct price
            val discountPrice = priceForDiscount(item.priceInDecimal, discount)
            // Only the presence of a discount from 1 to 99 picks this branch. Here the formatted
            // regular price goes to the subtitle, the header is hidden and the footer shows the
            // percent.
            if (discountPrice != null) {
                // State is discount
                subtitleText.text = priceRegular
                headerBinding.root.isVisible = false
                footerText.isVisible = true
                footerText.text = context.getString(R.string.discount, discount)
            } else {
                // State is regular
                subtitleText.text = item.priceFormatted
                footerText.isVisible = false

                // State is regularSelect
                val showRegularText = selected
                // Without a discount, the header appears only on the selected card.
                headerBinding.root.isVisible = showRegularText
            }

            subtitleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.color_product_text_12 else R.color.color_product_text_10,
                )
            )
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(if (selected) R.dimen.font_h1 else R.dimen.font_h4)
            )
            subtitleText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun setOnProductClick(l: ((PremiumProductItem) -> Unit)?) = with(binding) {
        // A null listener clears the handler. Otherwise the item bound last is passed at click
        // time.
        root.setOnClickListener(l?.let { View.OnClickListener { _ -> it(item) } })
    }
}

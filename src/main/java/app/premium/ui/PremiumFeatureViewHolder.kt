/*
 * Binds one premium comparison row with three parts: a feature text that can carry a trailing
 * icon-font glyph, a free-plan column, and a premium column. The free-plan column shows either a
 * check or close icon, or a value text. The premium column shows either a badge or a caption. Call
 * bind before any click is delivered, because the click listener reads the stored item at the
 * moment of the click.
 */
package app.premium.ui

import adapter.BindingViewHolder
import android.content.res.ColorStateList
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.logging.RoundedSpan
import app.databinding.ItemPremiumFeatureBinding
import com.quarerex.R
import premium.PremiumFeatureItem

class PremiumFeatureViewHolder(
    parent: ViewGroup,
) : BindingViewHolder<ItemPremiumFeatureBinding>(parent, ItemPremiumFeatureBinding::inflate) {

    /**
     * Written only by bind and read by the click listener.
     */
    lateinit var item: PremiumFeatureItem
        private set

    fun bind(item: PremiumFeatureItem) = with(binding) {
        this@PremiumFeatureViewHolder.item = item
        val context = root.context

        secondaryText.text = context.getString(item.content)
        set@ if (item.description != null) {
            // Appends a numeric HTML character reference, which fromHtml turns into a single
            // character.
            val text = "${secondaryText.text} &#xf05a;"
            // This is the first space of the raw string. The span below runs from there to the end
            // of the parsed text, so it covers the appended glyph.
            val index = text.indexOf(" ")
            secondaryText.text = (HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) as Spannable).apply {
                setSpan(
                    RoundedSpan(ResourcesCompat.getFont(context, R.font.icons)!!),
                    index,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        }
        primaryText.isVisible = item.isComingSoon

        set@ run {
            // When a label or a value is present, the free column shows valueText. Otherwise it
            // shows the check or close icon.
            val isEnabled = item.freeLabel != null || item.freeValue != null

            iconImage.isVisible = !isEnabled
            valueText.isVisible = isEnabled
            valueText.setTextColor(ContextCompat.getColor(context, R.color.color_free_text))

            iconImage.setImageResource(
                if (item.isFree) R.drawable.ic_check_filled else R.drawable.ic_close_filled
            )
            ImageViewCompat.setImageTintList(
                iconImage,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        if (item.isFree) R.color.color_premium_text_2 else R.color.color_free_text,
                    )
                )
            )

            // State is enabled
            item.freeLabel?.apply { valueText.text = context.getString(toInt()) }
            // Order matters, because each later assignment overwrites the earlier one: a value
            // replaces a label, and a plural replaces both.
            item.freeValue?.apply { valueText.text = toInt().toString() }
            // The plural takes effect only together with freeValue, which supplies both the
            // quantity and the format argument. For example, a value of 5 picks the quantity form
            // for 5 and formats it with 5.
            item.freePlurals?.apply {
                val plurals = toInt()
                item.freeValue?.apply {
                    valueText.text = context.resources.getQuantityString(
                        plurals, toInt(), toInt())
                }
            }
        }

        set@ run {
            // Without a premium label the badge is shown. With one, the caption shows that string
            // resource in the premium colour.
            val isEnabled = item.premiumLabel == null

            badgeImage.isVisible = isEnabled
            captionText.isVisible = !isEnabled

            item.premiumLabel?.let {
                captionText.text = context.getString(it)
                captionText.setTextColor(ContextCompat.getColor(context, R.color.color_premium_text_2))
            }
        }

        divider.isVisible = item.isVisibleDivider
    }

    fun setOnFeatureClick(l: ((PremiumFeatureItem) -> Unit)?) = with(binding) {
        // A null listener clears the click handler. Otherwise the wrapper passes whichever item
        // was bound last.
        root.setOnClickListener(l?.let { View.OnClickListener { _ -> it(item) } })
    }
}

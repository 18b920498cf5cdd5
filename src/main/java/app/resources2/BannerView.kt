/*
 * Provides a clickable banner row with an icon, a message and an action button. Its layout is
 * inflated once at construction, and clicks on the row or the button both go to one replaceable
 * callback. bind() tints the banner and picks a readable button text colour.
 */
package app.resources2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import databinding.BannerViewBinding
import com.quarerex.R

@SuppressLint("ViewConstructor")
open class BannerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays a no-op until a caller assigns a listener, so clicks are ignored before then.
     */
    var onBannerClickListener: () -> Unit = object : () -> Unit {
        override fun invoke() {} // do nothing
    }

    /**
     * Attaching to this layout makes the inflated views its children, and the binding must be set
     * before the init block uses it.
     */
    var binding: BannerViewBinding = BannerViewBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true)

    init {
        binding.root.setOnClickListener(::onPrimaryClick)
        // Both click targets run the same callback, so the row and the button act alike.
        binding.actionButton.setOnClickListener(::onSecondaryClick)
    }

    private fun onPrimaryClick(view: View) {
        onBannerClickListener()
    }

    private fun onSecondaryClick(view: View) {
        onBannerClickListener()
    }

    fun bind(tintResId: Int, iconResId: Int, @StringRes textResId: Int, isSecondary: Boolean) {
        // tintResId must be a colour resource, because it is resolved to a colour int that tints
        // both the message and the button.
        val tintColor: Int = ContextCompat.getColor(context, tintResId)

        // Icon
        binding.icon.setImageResource(iconResId)

        // Text
        binding.messageText.apply {
            text = context.getString(textResId)
            setTextColor(tintColor)
        }

        // Action Button
        binding.actionButton.apply {
            setText(if (isSecondary) R.string.popular else R.string.ad)
            // The text colour is chosen from the tint so that it contrasts with the button's
            // background.
            setTextColor(pickTextColor(tintColor))
            setBackgroundColor(tintColor)
        }
    }

    private fun pickTextColor(backgroundColor: Int): Int {
        // Weighted brightness from 0 to 255, for example yellow (255,255,0) gives about 236.6 and
        // red gives about 54.2.
        val darknessFactor =
            (0.2126 * Color.red(backgroundColor) + 0.7152 * Color.green(backgroundColor) + 0.0722 * Color.blue(
                backgroundColor
            ))

        val textColor: Int
        // Above 128 the background counts as light and gets black text, so yellow gets black and
        // red gets white, and exactly 128 gets white.
        if (darknessFactor > 128) {
            textColor = Color.BLACK
        } else {
            textColor = Color.WHITE
        }
        return textColor
    }
}

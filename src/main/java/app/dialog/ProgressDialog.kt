/*
 * Shows a dialog with a progress bar, an optional message, an optional looping icon and an
 * optional single action button, all fixed by a builder before construction. The view fields are
 * looked up first, then the init block binds each part from the builder. bindProgress and
 * bindMessage also store the config they drew, so the dialog keeps the state it displays. Progress
 * colors, message color and button colors each fall back from the specific config to the dialog
 * style and then to a default resource.
 */
package app.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.dialog.config.ButtonConfig
import app.dialog.config.ProgressConfig
import app.dialog.config.TextConfig
import app.dialog.widget.IndeterminateProgressDrawable as IndeterminateDrawable
import androidx.appcompat.content.res.AppCompatResources
import com.quarerex.R

internal class ProgressDialog private constructor(
    builder: ProgressDialogBuilder
) : BaseDialog(builder) {

    /**
     * These lookups run as property initializers before the init block, so every bind method can
     * use them.
     */
    private val messageView = findView(R.id.message) as TextView
    private val iconView = findView(R.id.icon) as ImageView
    private val cardView = findView(R.id.cardView) as CardView
    private val progressBar = findView(R.id.progress) as ProgressBar
    private val container = findView(R.id.content) as FrameLayout
    private val buttonRow = findView(R.id.buttonRow) as LinearLayout
    private val actionButton = findView(R.id.actionButton) as TextView
    /**
     * Holds the progress config currently shown; bindProgress falls back to it when given null and
     * replaces it with whatever it draws.
     */
    private var progress = builder.progress
    private var message = builder.message
    /**
     * Action run when the optional button is clicked; by default it dismisses the dialog.
     */
    private var onDismiss: (() -> Unit)? = { this.dismiss() }

    init {
        // Runs after the view and state fields above are set, because properties and init blocks
        // initialize in declaration order.
        bindProgress(builder.progress)
        bindMessage(message)
        bindIcon(builder)
        bindButton(builder)
    }

    /**
     * Tints the existing background with one color for every state; a view with no background is
     * left unchanged.
     */
    private fun View.tintBackground(@ColorRes color: Int) {
        background?.let { drawable ->
            DrawableCompat.setTintList(
                drawable,
                ColorStateList.valueOf(ContextCompat.getColor(context, color))
            )
        }
    }

    private fun bindButton(builder: ProgressDialogBuilder) {
        // With no button configured, nothing here runs and the row and button keep the visibility
        // the layout gives them.
        val button = builder.button ?: return
        val text = button.text.text(builder.context2)
        actionButton.setOnClickListener(::onButtonClick)
        buttonRow.isVisible = true
        actionButton.isVisible = true
        actionButton.text = text
        val textPrimary = button.isPrimary
        // A null flag keeps the layout's own background drawable, yet the button still takes the
        // secondary text colors below.
        val isPrimary = textPrimary ?: false
        textPrimary?.let {
            actionButton.background = ContextCompat.getDrawable(
                actionButton.context,
                if (isPrimary) {
                    R.drawable.button_background_material
                } else {
                    R.drawable.button_background_material_secondary
                }
            )
        }
        // Background tint resolves from the button config, then the style, then the default
        // resource.
        actionButton.tintBackground(button.bgColorRes ?: style?.buttonColor ?: R.color.dialog_button_background)
        if (isPrimary) {
            val textColor = button.text.colorRes ?: style?.primaryButtonTextColor ?: R.color.dialog_button_text_primary
            actionButton.setTextColor(ContextCompat.getColor(actionButton.context, textColor))
        } else {
            // Secondary text falls back to the button's background color before the style's color,
            // so an unstyled secondary label takes the button's tint color.
            val textColor = button.text.colorRes ?: button.bgColorRes ?: style?.secondaryButtonTextColor ?: R.color.dialog_button_text_secondary
            actionButton.setTextColor(ContextCompat.getColor(actionButton.context, textColor))
        }
    }

    private fun onButtonClick(view: View) {
        onDismiss?.invoke()
    }

    private fun bindIcon(builder: ProgressDialogBuilder) {
        // Without an icon the icon view and the card's margin stay as the layout defines them.
        val iconRes = builder.iconRes ?: return
        val drawable = AppCompatResources.getDrawable(
            iconView.context, iconRes
        )
        iconView.isVisible = true
        iconView.setImageDrawable(drawable)
        // Animated icons restart when they end so the animation loops
        if (drawable is AnimatedVectorDrawableCompat) {
            drawable.registerAnimationCallback(
                object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(d: Drawable?) {
                        super.onAnimationEnd(d)
                        drawable.start()
                    }

                    override fun onAnimationStart(d: Drawable?) {
                        super.onAnimationStart(d)
                    }
                }
            )
            drawable.start()
        } else if (drawable is AnimatedVectorDrawable) {
            drawable.registerAnimationCallback(
                object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(d: Drawable?) {
                        super.onAnimationEnd(d)
                        drawable.start()
                    }

                    override fun onAnimationStart(d: Drawable?) {
                        super.onAnimationStart(d)
                    }
                }
            )
            drawable.start()
        }
        // Top margin is the icon padding minus the icon size; for example, 24px padding and a 40px
        // icon give -16px.
        val top =
            iconView.resources.getDimensionPixelSize(R.dimen.progress_dialog_icon_padding_top) -
                    iconView.resources.getDimensionPixelSize(R.dimen.progress_dialog_icon_size)
        // The cast requires the card's parent to supply margin layout params; left, right and
        // bottom margins are kept.
        val params = cardView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            top,
            params.rightMargin,
            params.bottomMargin
        )
        cardView.layoutParams = params
    }

    private fun bindMessage(message: TextConfig?) {
        // A null message, or one whose text resolves to null, hides the message view.
        val text = message?.text(
            messageView.context
        )
        messageView.isVisible = text != null
        messageView.text = text
        // If neither the message nor the style gives a color, the layout's text color stays.
        val color = message?.colorRes ?: style?.textColor
        color?.let {
            messageView.setTextColor(
                ContextCompat.getColor(
                    messageView.context, it
                )
            )
        }
        this.message = message
    }

    private fun bindProgress(progress: ProgressConfig?) {
        // Uses the argument when it is non-null, otherwise the stored config, and stores the
        // chosen one at the end.
        val progressConfig = this.progress
        val progressBar = progress ?: progressConfig
        progressBar.isIndeterminate.let { indeterminate ->
            this.progressBar.isIndeterminate = indeterminate
            // Both colors default to dialog resources when there is no style or the style leaves
            // them unset.
            val progressColor = style?.progressColor ?: R.color.dialog_progress
            val progressBackgroundColor =
                (style?.progressBackgroundColor ?: R.color.dialog_progress_background)
            if (indeterminate) {
                // Indeterminate mode swaps in an IndeterminateDrawable built from the resolved
                // colors; determinate mode instead tints the bar and copies progress and max.
                this.progressBar.indeterminateDrawable = run {
                    IndeterminateDrawable(
                        progressColor = ContextCompat.getColor(this.progressBar.context, progressColor),
                        backgroundColor = ContextCompat.getColor(
                            this.progressBar.context,
                            progressBackgroundColor
                        )
                    )
                }
            } else {
                this.progressBar.progressBackgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.progressBar.context,
                        progressBackgroundColor
                    )
                )
                this.progressBar.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.progressBar.context,
                        progressColor
                    )
                )
                this.progressBar.progress = progressBar.progress
                this.progressBar.max = progressBar.max
            }
        }
        this.progress = progressBar
    }

    /**
     * Progress is required at construction; message, icon and button are optional and are read
     * once, when the dialog is constructed.
     */
    class ProgressDialogBuilder(
        context: Context,
        progress: ProgressConfig,
    ) : DialogBuilder(context, R.layout.wd_d_progress) {
        var progress: ProgressConfig = progress
        var message: TextConfig? = null

        @DrawableRes
        var iconRes: Int? = null
        var button: ButtonConfig? = null
    }

    companion object {
        /**
         * Runs the block on a fresh builder before constructing, so every setting is in place when
         * the init block binds the views.
         */
        fun create(
            context: Context,
            dialogProgress: ProgressConfig,
            block: ProgressDialogBuilder.() -> Unit
        ): ProgressDialog {
            val builder = ProgressDialogBuilder(context, dialogProgress)
            builder.block()
            return ProgressDialog(builder)
        }
    }
}

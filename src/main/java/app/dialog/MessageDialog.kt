/*
 * Builds a message-style dialog on top of BaseDialog. Since the base constructor has already shown
 * the dialog, each view field is looked up by id during construction. The init block then runs
 * bindAll to copy the builder's title, subtitle, icon, animation, progress, close and button
 * settings into those views. Unset builder values leave their views hidden or untouched. Colors
 * fall back from the per-item config to DialogStyle to DefaultValues. Subclasses supply a concrete
 * MessageDialogBuilder and may replace the three callbacks, which the click listeners read only
 * when a click happens.
 */
package app.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.airbnb.lottie.LottieAnimationView
import app.dialog.config.AnimationConfig
import app.dialog.config.ButtonConfig
import app.dialog.config.IconSource
import app.dialog.config.Orientation
import app.dialog.config.ProgressConfig
import app.dialog.config.TextConfig
import app.dialog.widget.IndeterminateProgressDrawable
import app.dialog.widget.applySolidColor
import com.quarerex.R
import androidx.appcompat.content.res.AppCompatResources

/**
 * Base class for message-style dialogs.
 *
 * Provides reusable UI logic for common elements such as titles,
 * subtitles, progress indicators, icons, and buttons.
 *
 * Extend MessageDialog to specialize behavior while reusing
 * shared Bindings behavior.
 */
abstract class MessageDialog(builder: MessageDialogBuilder) : BaseDialog(builder) {

    /**
     * Each callback defaults to dismissing the dialog. Listeners invoke the field's current value
     * at click time, so a subclass can reassign it, or set it to null for a no-op, after
     * construction and the change takes effect.
     */
    protected var secondaryCallback: (() -> Unit)? = { dismiss() }
    protected var primaryCallback: (() -> Unit)? = { dismiss() }
    protected var closeCallback:(() -> Unit)? = { dismiss() }
    /**
     * These lookups depend on the layout that BaseDialog's init already inflated. findView throws
     * if an id is missing, and each cast throws if the layout uses a different widget type for
     * that id.
     */
    private val backdrop: FrameLayout = findView(R.id.wd_d_message_gui_backdrop) as FrameLayout
    private val animationView: LottieAnimationView = findView(R.id.wd_d_message_gui_animation) as LottieAnimationView
    private val iconCard: CardView = findView(R.id.wd_d_message_gui_icon_card) as CardView
    private val iconView: ImageView = findView(R.id.wd_d_message_gui_icon) as ImageView
    private val titleView: TextView = findView(R.id.wd_d_message_gui_title) as TextView
    private val primaryButton:ButtonConfig?  = builder.primaryButton
    private val subtitleLabel: TextView =  findView(R.id.wd_d_message_gui_subtitle) as TextView
    private val animationContainer: FrameLayout = findView(R.id.wd_d_message_gui_animation_container) as FrameLayout
    private val placeholderImage: ImageView = findView(R.id.wd_d_message_gui_placeholder_image) as ImageView
    private val placeholderAnimation: LottieAnimationView = findView(R.id.wd_d_message_gui_placeholder_animation) as LottieAnimationView
    private val placeholderCard: CardView = findView(R.id.wd_d_message_gui_placeholder_card) as CardView
    private val closeContainer: FrameLayout = findView(R.id.wd_d_message_gui_close_container) as FrameLayout
    private val closeButton: ImageButton = findView(R.id.wd_d_message_gui_close_button) as ImageButton
    private val buttonRow: LinearLayout = findView(R.id.wd_d_message_gui_button_row) as LinearLayout
    private val buttonSpacer: Space = findView(R.id.wd_d_message_gui_button_spacer) as Space
    private val primaryButtonView: TextView = findView(R.id.wd_d_message_gui_primary_button) as TextView
    private val secondaryButtonView: TextView = findView(R.id.wd_d_message_gui_secondary_button) as TextView

    /**
     * Starts as the builder's progress config and is later overwritten by bindProgress with the
     * config it bound.
     */
    private var progress: ProgressConfig? = builder.progress

    private val divider: View = findView(R.id.wd_d_message_gui_divider)
    private val actionsLayout: LinearLayout = findView(R.id.wd_d_message_gui_actions) as LinearLayout
    private val bottomLayout: LinearLayout = findView(R.id.wd_d_message_gui_bottom) as LinearLayout
    private val topLayout: LinearLayout = findView(R.id.wd_d_message_gui_top) as LinearLayout
    private val titleLayout: LinearLayout = findView(R.id.wd_d_message_gui_title_layout) as LinearLayout

    private val optionsGroup: RadioGroup = findView(R.id.wd_d_message_gui_options) as RadioGroup
    private val subtitle:TextConfig?=builder.subtitle
    private val customViewContainer: FrameLayout = findView(R.id.wd_d_message_gui_custom_view_container) as FrameLayout

    private val contentLayout: LinearLayout = findView(R.id.wd_d_message_gui_content) as LinearLayout
    private val progressCard: CardView = findView(R.id.wd_d_message_gui_progress_card) as CardView
    private val progressBar: ProgressBar = findView(R.id.wd_d_message_gui_progress_bar) as ProgressBar
    /**
     * This init block comes after every view property, so all views are assigned before bindAll
     * reads them. The backdrop closes the dialog on click only when the builder left the dialog
     * cancelable.
     */
    init {
        bindAll(builder)
        if (isCancelable) {
            backdrop.setOnClickListener { closeCallback?.invoke() }
        }
    }
    /**
     * Returns early when no icon source is set. Otherwise the animation container is shown and the
     * placeholder image is always hidden. Only a LottieIconSource makes the placeholder animation
     * visible and loads it. The placeholder card color comes from the source's colorResId, else
     * from the style's iconBackgroundColor, else it stays as laid out.
     */
    private fun bindIcon(builder: MessageDialogBuilder) {
        val iconSource = builder.icon ?: return
        animationContainer.visibility = View.VISIBLE
        val isLottie = iconSource is IconSource.LottieIconSource
        placeholderAnimation.visibility = if (isLottie) View.VISIBLE else View.GONE
        placeholderImage.visibility = View.GONE
        if (iconSource is IconSource.LottieIconSource) {
            placeholderAnimation.apply {
                setAnimation(iconSource.animationRes)
                // A repeat count of -1 makes Lottie loop without end, while 0 plays the animation
                // once.
                setRepeatCount(if (iconSource.repeat) -1 else 0)
                if (iconSource.animate) playAnimation()
            }
        }
        (iconSource.colorResId ?: style?.iconBackgroundColor)?.let { colorRes ->
            placeholderCard.setCardBackgroundColor(ContextCompat.getColor(placeholderCard.context, colorRes))
        }
    }
    /**
     * The close container is shown only when isClosable, but its click listener is attached either
     * way. When the dialog is closable, the content gets contentPadding on its sides and bottom.
     * Its top padding also grows by the close button size plus margin so the content clears the
     * button. For example, a top of 16 px with a 24 px size and an 8 px margin becomes 48 px. This
     * adds to whatever top padding bindIconImage set earlier.
     */
    private fun bindClose(builder: MessageDialogBuilder) {
        closeContainer.visibility = if (builder.isClosable) View.VISIBLE else View.GONE
        style?.closeButtonColor?.let {
            ImageViewCompat.setImageTintList(
                closeButton,
                ColorStateList.valueOf(ContextCompat.getColor(closeButton.context, it))
            )
        }
        closeContainer.setOnClickListener { closeCallback?.invoke() }
        val paddingValue = iconView.resources.getDimensionPixelSize(Dimens.contentPadding)
        if (builder.isClosable) {
            val topPadding = iconView.resources.run {
                getDimensionPixelSize(Dimens.closeButtonSize) +
                        getDimensionPixelSize(Dimens.closeButtonMargin)
            }
            contentLayout.setPadding(
                paddingValue,
                contentLayout.paddingTop + topPadding,
                paddingValue,
                paddingValue
            )
        }
    }
    /**
     * Acts only when iconRes is set, showing the icon view with the resolved drawable. Animated
     * vector drawables restart from their end callback so they loop; any other drawable is shown
     * as it is.
     */
    private fun bindIconImage(builder: MessageDialogBuilder) {
        builder.iconRes?.let { iconRes ->
            val drawable: Drawable? = AppCompatResources.getDrawable(iconView.context, iconRes)
            iconView.apply {
                setVisibility(View.VISIBLE)
                setImageDrawable(drawable)
            }
            // When an icon is set, the icon card's top margin becomes iconSize minus iconPadding.
            // For example, 72 px minus 16 px gives 56 px. The content's top padding is replaced by
            // iconPadding.
            val iconSize = iconView.resources.getDimensionPixelSize(Dimens.iconSize)
            val iconPadding = iconView.resources.getDimensionPixelSize(Dimens.iconPadding)

            when (drawable) {
                is AnimatedVectorDrawableCompat -> {
                    drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationStart(animation: Drawable?) {
                            super.onAnimationStart(animation)
                        }

                        override fun onAnimationEnd(animation: Drawable?) {
                            super.onAnimationEnd(animation)
                            drawable.start()  // Repeat forever manually
                        }
                    })
                    // Starts the first run; the callback registered above restarts every later
                    // run.
                    drawable.start()
                }
                is AnimatedVectorDrawable -> {
                    drawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                        override fun onAnimationStart(animation: Drawable?) {
                            super.onAnimationStart(animation)
                        }
                        override fun onAnimationEnd(animation: Drawable?) {
                            super.onAnimationEnd(animation)
                            // The platform drawable is reset to its first frame before being
                            // started again.
                            drawable.reset()
                            drawable.start()
                        }
                    })
                    drawable.start()
                }
            }
            iconCard.layoutParams = (iconCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, iconSize - iconPadding, rightMargin, bottomMargin)
            }

            contentLayout.setPadding(
                contentLayout.paddingStart,
                iconPadding,
                contentLayout.paddingEnd,
                contentLayout.paddingBottom
            )
        }
    }
    /**
     * Leaves the title view untouched when no title config is set. The text color comes from the
     * config's colorRes, else the style's textColor, else the layout's color stays.
     */
    private fun bindTitle(builder: MessageDialogBuilder) {
        builder.title?.let { titleConfig ->
            with(titleConfig) {
                val title = text(titleView.context)
                titleView.apply {
                    visibility = View.VISIBLE
                    setText(title)
                }
                (colorRes ?: style?.textColor)?.let {
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, it))
                }
            }
        }
    }


    /**
     * Unlike the title, the subtitle is hidden explicitly whenever no text resolves.
     */
    private fun bindSubtitle(textConfig: TextConfig?) {
        // Check if the text configuration is not null and resolve its content
        // If textConfig is null, this results in a null value
        val text = textConfig?.text(subtitleLabel.context)

        // Set the visibility of the subtitle view
        // If the resolved text is not null, the subtitle is visible; otherwise, it is hidden
        subtitleLabel.visibility = if (text != null) View.VISIBLE else View.GONE

        // Set the text of the subtitle view
        // If the resolved text is not null, display it using HTML formatting;
        // otherwise, set it to null
        subtitleLabel.text = text?.replace("\n","<br>")?.let {
            // Newlines become <br> before parsing because HTML parsing collapses raw newlines into
            // spaces. For example, "Done\nTry again" renders on two lines.
            HtmlCompat.fromHtml(
                it,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // Use the configured color resource, falling back to the style's text color
        (textConfig?.colorRes ?: style?.textColor)?.let {
            subtitleLabel.setTextColor(ContextCompat.getColor(subtitleLabel.context, it))
        }
    }

    /**
     * Hides the progress card and returns when config is null. Both colors fall back from the
     * style to DefaultValues.
     */
    private fun bindProgress(config: ProgressConfig?) {
        progressCard.visibility = if (config == null) View.GONE else View.VISIBLE
        if (config == null) return
        progressBar.isIndeterminate = config.isIndeterminate
        val progressColorRes =
            style?.progressColor ?: DefaultValues.progressColor
        val backgroundColorRes =
            style?.progressBackgroundColor ?: DefaultValues.progressBackgroundColor
        progressBar.apply {
            if (config.isIndeterminate) {
                // Indeterminate mode swaps in a custom drawable painted with both colors.
                // Determinate mode tints the stock bar and sets progress and max. Inside this
                // apply, progress and max refer to the ProgressBar, not to this class's progress
                // field.
                indeterminateDrawable = IndeterminateProgressDrawable(
                    progressColor = ContextCompat.getColor(context, progressColorRes),
                    backgroundColor = ContextCompat.getColor(context, backgroundColorRes)
                )
            } else {
                progressBackgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes))
                progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, progressColorRes))
                progress = config.progress
                max = config.max
            }
        }
        this.progress = config
    }

    /**
     * A given layoutRes is inflated and takes precedence over view; if both are null, nothing
     * changes. Each call shows the container, resets its top margin to topMarginRes or
     * Dimens.customViewTopMargin, and appends the view, so repeated calls stack views. The
     * container's layout params must be LinearLayout.LayoutParams, or the cast throws. onAdded
     * runs with the added view as its receiver, for example to find children or set listeners.
     */
    fun addCustomView(
        @LayoutRes layoutRes: Int? = null,
        view: View? = null,
        @DimenRes topMarginRes: Int? = null,
        onAdded: (View.() -> Unit)? = null
    ) {
        // If a layout resource is provided, inflate the layout
        // Otherwise, use the given view or null if neither is provided
        val viewToAdd = layoutRes?.let { View.inflate(customViewContainer.context, it, null) } ?: view
        viewToAdd?.let { v ->
            with(customViewContainer){
                visibility = View.VISIBLE
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    // Calculate the top margin dimension in pixels
                    val topMargin = context.resources.getDimensionPixelSize(
                        topMarginRes ?: Dimens.customViewTopMargin
                    )
                    // Apply the calculated top margin
                    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
                // Add the provided or inflated view to the container
                addView(v)
            }
            // Execute the optional callback function with the added view as the receiver
            onAdded?.invoke(v)
        }
    }
    /**
     * Maps the slot flag to its view: true gives the primary button view, false the secondary one.
     */
    private fun getButtonView(isPrimary: Boolean) =
        if (isPrimary) primaryButtonView else secondaryButtonView
    /**
     * Does nothing without an animation config. Alpha is clamped to the 0 to 1 range, so 1.4
     * becomes 1 and -0.2 becomes 0.
     */
    private fun bindAnimation(builder: MessageDialogBuilder) {
        val animationConfig = builder.animation ?: return
        animationView.apply {
            alpha = animationConfig.alpha.coerceIn(0f, 1f)
            setAnimation(animationConfig.animationRes)
            setRepeatCount(if (animationConfig.repeat) -1 else 0)
            if (animationConfig.animate) playAnimation()
        }
    }
    /**
     * Tints the icon card only from the style's cardColor; without it the card keeps its layout
     * color.
     */
    private fun bindCardColor() {
        style?.cardColor?.let { color ->
            iconCard.setCardBackgroundColor(ContextCompat.getColor(iconCard.context, color))
        }
    }

    /**
     * The row is shown if either button is configured, and the spacer only when both are. This way
     * a lone button has no gap beside it.
     */
    private fun bindButtonLayout(builder: MessageDialogBuilder) {
        buttonRow.visibility =
            if (builder.primaryButton != null || builder.secondaryButton != null)
                View.VISIBLE
            else
                View.GONE
        // Set the visibility of the button spacer based on
        // whether both primary and secondary buttons are present
        buttonSpacer.visibility =
            if (builder.primaryButton != null && builder.secondaryButton != null)
                View.VISIBLE
            else
                View.GONE
        // Set the orientation of the button row layout
        buttonRow.orientation = builder.orientation.layoutOrientation
    }
    /**
     * The isPrimary argument picks the slot, view and callback. The config's own isPrimary, when
     * set, overrides only the styling role, so a config marked false in the primary slot gets the
     * secondary background and text color. For secondary styling, the text color falls back to
     * bgColorRes before the style. A secondary button with only a red bgColorRes therefore gets
     * red text.
     */
    private fun bindButton(builder: MessageDialogBuilder, isPrimary: Boolean) {
        // Retrieve the appropriate button configuration based on whether it is primary or secondary
        val buttonConfig = if (isPrimary) builder.primaryButton else builder.secondaryButton
        // If no button configuration is found, exit the function
        buttonConfig ?: return
        // Get the corresponding TextView for the button
        val buttonView = getButtonView(isPrimary)
        // Resolve the button text using the context
        val buttonText = buttonConfig.text.text(builder.context2)
        // Set the click listener based on whether it is primary or secondary
        if (isPrimary) {
            buttonView.setOnClickListener { primaryCallback?.invoke() }
        } else {
            buttonView.setOnClickListener { secondaryCallback?.invoke() }
        }
        // Make the button visible
        buttonView.visibility = View.VISIBLE
        // Set the button text
        buttonView.setText(buttonText)
        // If the orientation is set to vertical, adjust the layout width to match the parent
        if (builder.orientation == Orientation.Vertical) {
            // Vertical rows stretch each button to the full row width; horizontal rows keep the
            // layout's width.
            buttonView.layoutParams = buttonView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Determine if the button should be treated as primary
        val isPrimaryButton = buttonConfig.isPrimary ?: isPrimary
        // Set the button background based on whether it is primary or secondary,
        // only when the configuration states it explicitly
        if (buttonConfig.isPrimary != null) {
            // When the config's isPrimary is null, this step is skipped, so the layout's own
            // background stays and only the solid color below is applied.
            buttonView.background = ContextCompat.getDrawable(
                buttonView.context,
                if (isPrimaryButton) {
                    DrawableIds.primaryButtonBackground
                } else {
                    DrawableIds.secondaryButtonBackground
                }
            )
        }
        // Retrieve the background color
        val backgroundColor =
            buttonConfig.bgColorRes ?: style?.buttonColor ?: DefaultValues.buttonColor
        // Apply the background color to the button
        buttonView.applySolidColor(backgroundColor)
        // Retrieve the text color based on button type
        val textColor = if (isPrimaryButton) {
            // If the button is primary, use the text color specified or fall back to the default color
            buttonConfig.text.colorRes ?: style?.primaryButtonTextColor ?: DefaultValues.primaryTextColor
        } else {
            // If the button is secondary, use the text color specified or fall back to secondary text color
            buttonConfig.text.colorRes ?: buttonConfig.bgColorRes ?: style?.secondaryButtonTextColor
                ?: DefaultValues.secondaryTextColor
        }
        // Apply the text color to the button
        buttonView.setTextColor(ContextCompat.getColor(buttonView.context, textColor))
    }
    /**
     * Order matters here. bindIconImage sets the content's top padding before bindClose adds to
     * it. The row layout is set before each button is bound, and the primary button is bound
     * before the secondary one.
     */
    private fun bindAll(builder: MessageDialogBuilder) {
        bindCardColor()
        bindAnimation(builder)
        bindIconImage(builder)
        bindIcon(builder)
        bindTitle(builder)
        bindSubtitle(builder.subtitle)
        bindProgress(builder.progress)
        bindClose(builder)
        bindButtonLayout(builder)
        bindButton(builder, true)
        bindButton(builder, false)
    }
    /**
     * Every value starts unset, which leaves its part of the dialog hidden. The defaults also give
     * a horizontal button row and no close button.
     */
    abstract class MessageDialogBuilder(context: Context) :
        BaseDialog.DialogBuilder(context, R.layout.wd_d_message) {
        var title: TextConfig? = null
        var subtitle: TextConfig? = null
        var icon: IconSource? = null
        /**
         * iconRes and progress have private setters, so only code inside MessageDialogBuilder can
         * assign them.
         */
        @DrawableRes
        var iconRes: Int? = null
            private set
        var primaryButton: ButtonConfig? = null
        var secondaryButton: ButtonConfig? = null
        var orientation: Orientation = Orientation.Horizontal
        var isClosable: Boolean = false
        var progress: ProgressConfig? = null
            private set
        var animation: AnimationConfig? = null
    }
}

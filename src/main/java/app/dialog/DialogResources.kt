package app.dialog

import com.quarerex.R

/** The dimensions of the message dialog. */
object Dimens {
    val contentPadding = R.dimen.wd_d_content_padding
    val closeButtonSize = R.dimen.wd_d_close_button_size
    val closeButtonMargin = R.dimen.wd_d_close_button_margin
    val iconSize = R.dimen.wd_d_icon_size
    val iconPadding = R.dimen.wd_d_icon_padding
    val customViewTopMargin = R.dimen.wd_d_custom_view_top_margin
}

/** The colors a dialog uses where neither its config nor its style sets one. */
object DefaultValues {
    val buttonColor = R.color.wd_d_button
    val primaryTextColor = R.color.wd_d_button_text_primary
    val secondaryTextColor = R.color.wd_d_button_text_secondary
    val progressColor = R.color.wd_d_progress
    val progressBackgroundColor = R.color.wd_d_progress_background
}

/** The button backgrounds of the message dialog. */
object DrawableIds {
    val primaryButtonBackground = R.drawable.wd_d_button_primary
    val secondaryButtonBackground = R.drawable.wd_d_button_secondary
}

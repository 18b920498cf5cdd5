package app.tips.model

import android.widget.ImageView
import com.quarerex.R

/**
 * One intro page: title, text, label and picture, the header shown above the pager while it is
 * selected, and how its picture is scaled.
 */
data class TipItem(
    val titleRes: Int,
    val subtitleRes: Int,
    val valueRes: Int,
    val iconRes: Int,
    val defaultHeader: Int = R.string.tip_default_header,
    val mediaScale: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
) {
    val headerRes: Int get() = defaultHeader

    val pageTitleRes: Int get() = titleRes

    val scaleType: ImageView.ScaleType get() = mediaScale
}

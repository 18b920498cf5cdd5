/*
 * Data binding adapters that map layout attributes onto view setters. They let layouts drive the
 * app's custom views as well as common View, ImageView and TextView properties. Several adapters
 * ignore a null value instead of clearing the view. The drawable and orientation adapters fall
 * back to other setters when the first attempt throws.
 */
package app.logging

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.util.OrientationConverter
import com.quarerex.R
import com.quarerex.view.PhotoView
import com.quarerex.view.ResultBottomBarView
import com.quarerex.view.SquareGridView
import com.quarerex.view.result.ResultSizePercentageBar
import com.quarerex.view.selected.SelectedBottomBar
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import selection.ImageSelectionManager

/**
 * The data binding library invokes these adapters from layout attributes, so no Kotlin code calls
 * them directly.
 */
@Suppress("unused")
object ViewBindings {
    @JvmStatic
    @BindingAdapter("onLongClick")
    fun View.setLongClickAction(action: () -> Unit) {
        setOnLongClickListener {
            action()
            // Returning false leaves the long click unconsumed, so other handling of that event
            // can still run after action.
            false
        }
    }

    @JvmStatic
    @BindingAdapter("imageSelectionViewModel")
    fun SelectedBottomBar.bindViewModel(viewModel: ImageSelectionManager) {
        setViewModel(viewModel)
    }

    @JvmStatic
    @BindingAdapter("selectedOnResultScreen")
    fun ResultBottomBarView.setBottomBarSelected(isSelected: Boolean) {
        updateSelection(isSelected)
    }

    @JvmStatic
    @BindingAdapter("percentage")
    fun ResultSizePercentageBar.setPercentageValue(value: Int) {
        setValue(value)
    }

    @JvmStatic
    @BindingAdapter("photoUri")
    fun PhotoView.setPhotoUri(uri: Uri?) {
        setImageUri(uri)
    }

    @JvmStatic
    @BindingAdapter(*["imageUri"], requireAll = false)
    fun SubsamplingScaleImageView.setScaleImageUri(uri: Uri?) {
        // A null uri leaves whatever image is already shown in place.
        uri?.let { setImage(ImageSource.uri(uri)) }
    }

    @JvmStatic
    @BindingAdapter(*["resizeBitmapUri"], requireAll = false)
    fun ImageView.setImageResourceSafe(@DrawableRes resId: Int) {
        // Tries simpler loaders in turn: ContextCompat first, then VectorDrawableCompat, then
        // setImageResource, and finally a fixed check-circle drawable if every earlier step
        // throws.
        try {
            setImageDrawable(ContextCompat.getDrawable(context, resId))
        } catch (e: Exception) {
            // Fallback to VectorDrawableCompat
            try {
                setImageDrawable(VectorDrawableCompat.create(resources, resId, null))
            } catch (e: Exception) {
                try {
                    setImageResource(resId)
                } catch (e: Exception) {
                    setImageResource(R.drawable.photopuma_ic_check_circle_black_24)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("imageScaleType")
    fun ImageView.setImageScaleType(type: ImageView.ScaleType) {
        scaleType = type
    }

    @JvmStatic
    @BindingAdapter("text")
    fun TextView.setTextIfPresent(text: String?) {
        // Null text keeps the existing text rather than clearing it.
        text?.let { this.text = text }
    }

    @JvmStatic
    @BindingAdapter("visible")
    fun View.setVisible(value: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also takes no layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("orientation")
    fun SubsamplingScaleImageView.setOrientationSafe(orientation: Int?) {
        // A null orientation does nothing. If setOrientation throws on the raw value, the value is
        // mapped through OrientationConverter and set again.
        orientation?.let { newOrientation ->
            try {
                this.setOrientation(newOrientation)
            } catch (e: Exception) {
                this.setOrientation(OrientationConverter.convert(orientation))
            }
        }
    }

    @JvmStatic
    @BindingAdapter("imageSources")
    fun SquareGridView.setImageSources(sources: List<ImageSource>) {
        setImageSources(sources)
    }
}

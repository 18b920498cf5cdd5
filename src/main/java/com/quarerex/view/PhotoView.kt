/*
 * Shows an image from a Uri over a separate coloured background view. The image goes either
 * through Glide into an ImageView, with the scale type chosen by the loadMode attribute, or into a
 * subsampling image view when the subsampling attribute is set. All attributes are read once in
 * the constructor. setImageUri stores the Uri and loads it right away.
 */
package com.quarerex.view

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.quarerex.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.bumptech.glide.request.RequestOptions

class PhotoView : RelativeLayout {

    private var imageUri: Uri? = null
    private var loadMode = 0
    private var useSubsampling = false
    /**
     * Replaced in setupView, which falls back to this same colour when the attribute is missing.
     */
    private var backgroundColor = ContextCompat.getColor(context, R.color.blackTransparentc70)

    private val backgroundView: View
    private val iconView: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout must also contain photoView and subsamplingScaleImageView, which are looked
        // up on each load.
        View.inflate(context, R.layout.view_photo, this)
        backgroundView = findViewById(R.id.backgroundView)
        iconView = findViewById(R.id.iconView)
        setupView(attrs)
    }

    /**
     * Passing null loads the broken-image drawable through Glide instead.
     */
    fun setImageUri(imageUri: Uri?) {
        this.imageUri = imageUri
        loadCurrentImage()
    }

    private fun loadImage(uri: Uri) {
        // The broken-image drawable is shown both while loading and when loading fails.
        val placeholder = RequestOptions()
            .placeholder(R.drawable.ic_baseline_broken_image)
            .error(R.drawable.ic_baseline_broken_image)

        // loadMode comes from the view's loadMode attribute
        when (loadMode) {
            // A loadMode other than 0, 1 or 2 matches no branch, and nothing is loaded.
            0 ->
                Glide
                    .with(findViewById<View>(R.id.photoView))
                    .load(uri)
                    .apply(placeholder)
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.photoView))
            1 ->
                Glide
                    .with(findViewById<View>(R.id.photoView))
                    .load(uri)
                    .apply(placeholder)
                    .centerInside()
                    .into(findViewById<ImageView>(R.id.photoView))
            2 ->
                Glide
                    .with(findViewById<View>(R.id.photoView))
                    .load(uri)
                    .apply(placeholder)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.photoView))
        }
    }

    private fun loadCurrentImage() {
        imageUri?.let {
            // useSubsampling is set only in setupView, so every load from this view takes the same
            // branch.
            if (useSubsampling) {
                showSubsampledImage(it)
            } else {
                loadImage(it)
            }
        } ?: kotlin.run {
            // This path ignores loadMode and always fits the drawable to the centre.
            Glide
                .with(findViewById<View>(R.id.photoView))
                .load(R.drawable.ic_baseline_broken_image)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.photoView))
        }
    }

    private fun showSubsampledImage(imageUri: Uri) {
        // Nothing in this class switches the two image views back.
        findViewById<ImageView>(R.id.photoView).visibility = GONE
        val subsamplingScaleImageView =
            findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
        subsamplingScaleImageView.visibility = VISIBLE
        subsamplingScaleImageView.setImage(
            ImageSource.uri(imageUri)
        )
    }

    private fun setPhotoBackgroundColor(color: Int) {
        backgroundView.setBackgroundColor(color)
    }

    /**
     * Nothing in this class hides the icon again once it is shown.
     */
    fun setPhotoIcon(icon: Int) {
        iconView.visibility = VISIBLE
        iconView.setImageResource(icon)
    }

    private fun setupView(attrs: AttributeSet?) {
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PhotoView, 0, 0)
        try {
            loadMode =
                ta.getInteger(R.styleable.PhotoView_loadMode, 0)
            backgroundColor =
                ta.getColor(
                    R.styleable.PhotoView_photoBackgroundColor,
                    ContextCompat.getColor(
                        context,
                        R.color.blackTransparentc70
                    )
                )
            useSubsampling = ta.getBoolean(R.styleable.PhotoView_subsampling, false)
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            ta.recycle()
        }

        // The colour goes on the separate background view, not on this layout itself.
        setPhotoBackgroundColor(backgroundColor)
    }
}

/*
 * Loads resource images through Glide, center-cropping them and applying CornerTransformation with
 * a radius from dimension resources, showing a placeholder while loading or on failure.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quarerex.R
import org.koin.core.component.KoinComponent
import transformations.CornerTransformation

class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), KoinComponent {

    override fun setImageResource(resId: Int) {
        // getDimension yields pixels as a float; toInt below truncates it, so 12.75 becomes 12.
        val radius = context.resources.getDimension(R.dimen.content_radius)
        // Cropping runs before CornerTransformation because Glide applies the listed
        // transformations in order.
        Glide.with(this)
            .load(resId)
            .transform(CenterCrop(), CornerTransformation(radius.toInt(), 0))
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(this)
    }
}

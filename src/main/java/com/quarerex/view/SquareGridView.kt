/*
 * Shows up to four photos in two equal columns, in a grid measured square from its width.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import app.media.ImageSource2

/**
 * A square two-column grid that shows the first four of the given images.
 */
class SquareGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    init {
        columnCount = 2
    }

    fun setImageSources(sources: List<Any>) {
        // Clearing first makes each call replace the earlier photos instead of adding to them.
        removeAllViews()
        // Items that are not ImageSource2 are skipped; with six images only the first four are
        // shown.
        sources.filterIsInstance<ImageSource2>().take(4).forEach { source ->
            val photo = PhotoView(context, null)
            photo.setImageUri(source.uri)
            addView(photo, LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)).apply {
                // Zero size with weight 1 in both specs lets the cells share the space equally.
                width = 0
                height = 0
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Using the width spec as the height spec keeps the grid square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

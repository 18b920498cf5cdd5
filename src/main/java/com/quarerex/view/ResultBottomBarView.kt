package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bottom bar of the result screen. Its selected state follows the screen's selection.
 */
class ResultBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun updateSelection(selected: Boolean) {
        isSelected = selected
    }
}

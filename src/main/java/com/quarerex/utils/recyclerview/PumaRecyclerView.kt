/*
 * A RecyclerView that tells an optional listener each time its layout manager is replaced,
 * including when it is set to null.
 */
package com.quarerex.utils.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PumaRecyclerView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, set, defStyle) {

    var layoutManagerSetListener: LayoutManagerSetListener? = null

    override fun setLayoutManager(layout: LayoutManager?) {
        // super runs first, so the listener sees the new manager already installed on the view.
        super.setLayoutManager(layout)
        layoutManagerSetListener?.onLayoutManagerChanged(layout)
    }

    interface LayoutManagerSetListener {
        fun onLayoutManagerChanged(layoutManager: LayoutManager?)
    }
}

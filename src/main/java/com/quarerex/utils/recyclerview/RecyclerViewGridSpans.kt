/*
 * Keeps a span-size lookup attached to whatever GridLayoutManager the PumaRecyclerView uses, now
 * or later, and ignores other layout managers.
 */
package com.quarerex.utils.recyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun bindSpanSizeLookup(
    recyclerView: PumaRecyclerView,
    gridSpanSizeLookup: GridLayoutManager.SpanSizeLookup,
) {
    // The view holds a single listener slot, so this replaces any listener set earlier.
    recyclerView.layoutManagerSetListener = object : PumaRecyclerView.LayoutManagerSetListener {
        override fun onLayoutManagerChanged(layoutManager: RecyclerView.LayoutManager?) {
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = gridSpanSizeLookup
            }
        }
    }
    // The listener only fires on later setLayoutManager calls, so a grid manager that is already
    // installed is given the lookup here.
    val layoutManager = recyclerView.layoutManager
    if (layoutManager is GridLayoutManager) {
        layoutManager.spanSizeLookup = gridSpanSizeLookup
    }
}

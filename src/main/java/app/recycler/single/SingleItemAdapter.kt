/*
 * Adapts RecyclerView to a list of at most one item that can be shown or hidden. Subclasses supply
 * creation and binding through createItemViewHolder and onBindItem. The final overrides keep
 * stable IDs on and route every bind through onBindItem.
 */
package app.recycler.single

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SingleItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var visible: Boolean = true
    private var clickListener: View.OnClickListener? = null

    init {
        setHasStableIds(true)
    }

    fun setVisible(visible: Boolean) {
        // Repeated calls with the same value return early, so position 0 is never notified as
        // inserted or removed twice in a row.
        if (this.visible == visible) return
        this.visible = visible
        if (visible) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    abstract fun onBindItem(holder: RecyclerView.ViewHolder)

    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * The only item always sits at position 0, so one constant ID is enough to satisfy stable IDs.
     */
    override fun getItemId(position: Int): Long = 0

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindItem(holder)
        holder.itemView.setOnClickListener(clickListener)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemViewHolder(parent)

    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }
}

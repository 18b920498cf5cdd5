/*
 * Shows one static layout per page, using each layout resource ID as the view type and as the
 * stable item ID. Binding does nothing because the pages carry no data.
 */
package onboarding

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapter.LayoutViewHolder as InflatingViewHolder

class LayoutAdapter(private val layouts: IntArray) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = layouts.size

    override fun getItemId(position: Int) = layouts[position].toLong()

    override fun getItemViewType(position: Int) = layouts[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    class LayoutViewHolder(parent: ViewGroup, layoutRes: Int) :
        InflatingViewHolder(parent, layoutRes)

    companion object LayoutDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

        /**
         * Items are layout IDs with no variable content, so equal IDs always count as unchanged.
         */
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = true
    }
}

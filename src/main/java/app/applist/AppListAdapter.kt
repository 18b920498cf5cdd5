/*
 * Shows a list of AppItem values, diffing them with EnumDiffCallback and using each item's ordinal
 * as its stable id. Each new AppViewHolder forwards clicks to the adapter's current listener, and
 * binding hands the item at a position to its holder.
 */
package app.applist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.diff.EnumDiffCallback

class AppListAdapter(
) : ListAdapter<AppItem, AppViewHolder>(EnumDiffCallback()) {

  init {
    setHasStableIds(true)
  }

  private var clickListener: ((AppItem) -> Unit)? = null

  override fun getItemId(position: Int): Long {
    return getItem(position).ordinal.toLong()
  }

  override fun setHasStableIds(hasStableIds: Boolean) {
    super.setHasStableIds(hasStableIds)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
    val viewHolder = AppViewHolder(parent)
    // The listener is read on each click, so one set after holders exist still receives clicks.
    viewHolder.setOnItemClickListener { item -> this.getClickListener()?.invoke(item) }
    return viewHolder
  }

  fun getClickListener(): ((AppItem) -> Unit)? {
    return clickListener
  }

  fun setClickListener(listener: ((AppItem) -> Unit)?) {
    clickListener = listener
  }

  override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
    bindItem(holder, position)
  }

  private fun bindItem(holder: AppViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }
}

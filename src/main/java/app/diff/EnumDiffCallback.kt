/*
 * Both callbacks hand off to public helpers that compare with equals. Enum constants therefore
 * count as the same item and the same content only when they are the identical constant.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * `DiffUtil` callback for enum-backed lists; items and contents are compared by equality.
 */
class EnumDiffCallback : DiffUtil.ItemCallback<Enum<*>>() {
    override fun areItemsTheSame(oldItem: Enum<*>, newItem: Enum<*>): Boolean =
        isSameItem(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Enum<*>, newItem: Enum<*>): Boolean =
        isSameContent(oldItem, newItem)

    fun isSameItem(oldItem: Enum<*>, newItem: Enum<*>): Boolean {
        return oldItem == newItem
    }

    fun isSameContent(oldItem: Enum<*>, newItem: Enum<*>): Boolean {
        return oldItem == newItem
    }
}

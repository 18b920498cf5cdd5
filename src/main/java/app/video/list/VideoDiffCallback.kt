/*
 * Tells DiffUtil how to compare video id strings: two items count as the same entry when their
 * hash codes match, and as having the same contents only when the strings are equal.
 */
package app.video.list

import androidx.recyclerview.widget.DiffUtil

class VideoDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return isSameVideo(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return isSameContent(oldItem, newItem)
    }

    fun isSameVideo(oldItem: String, newItem: String): Boolean = (oldItem == newItem)
    fun isSameContent(oldItem: String, newItem: String): Boolean = oldItem.hashCode() == newItem.hashCode()
}

/*
 * Shows a list of video id strings, each bound to a VideoViewHolder, and passes item taps on as a
 * Uri. Stable item ids come from each string's hash code.
 */
package app.video.list

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class VideoAdapter : ListAdapter<String, VideoViewHolder>(VideoDiffCallback()) {
    var clickListener: ((Uri) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder = VideoViewHolder(parent)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The lambda reads clickListener at tap time, so a listener set later on the adapter takes
        // effect without rebinding.
        holder.setClickListener { clickListener?.invoke(it) }
    }

    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()
}

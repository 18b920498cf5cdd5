/*
 * Shows one video as a thumbnail tile. bind stores the id and uses Glide to load a YouTube
 * thumbnail image, with a spinner as the placeholder. A tap on the tile hands a YouTube watch Uri
 * for the stored id to the listener the adapter last set. View bounds are adjusted only after the
 * image has loaded.
 */
package app.video.list

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quarerex.R
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.google.firebase.abt.component.ZE.DopJOqFKw

class VideoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.video_item, parent, false)
) {
    private val thumbnail: ImageView = itemView.findViewById(R.id.videoThumbnail)!!
    /**
     * One indeterminate spinner per holder, reused as the placeholder on every bind.
     */
    private val spinner = IndeterminateDrawable.createCircularDrawable(
        itemView.context,
        CircularProgressIndicatorSpec(itemView.context, null)
    )

    /**
     * lateinit: a tap before the first bind would read this unset and throw.
     */
    private lateinit var videoId: String

    private var clickListener: ((Uri) -> Unit)? = null

    init {
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    fun bind(videoId: String) {
        this.videoId = videoId
        // Reset for recycled holders, since an earlier successful load set it to true. This keeps
        // the view from resizing to the placeholder's bounds.
        thumbnail.adjustViewBounds = false
        Glide.with(thumbnail)
            .load(buildThumbnailUri(videoId))
            .placeholder(spinner)
            .fitCenter()
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves failure handling to Glide, and the bounds stay
                // unadjusted.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean = false

                // Only a successful load turns on adjustViewBounds, so the view takes the
                // thumbnail's aspect ratio. Returning false still lets Glide set the drawable.
                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    thumbnail.adjustViewBounds = true
                    return false
                }
            })
            .into(thumbnail)
    }

    fun setClickListener(listener: ((Uri) -> Unit)?) {
        clickListener = listener
    }

    companion object {
        /**
         * Takes the holder explicitly because it lives in the companion object. With a null
         * listener, a tap does nothing.
         */
        private fun onItemClick(self: VideoViewHolder, view: View) = self.run {
            clickListener?.invoke(buildWatchUri(videoId))
        }

        /**
         * The path has three segments: DopJOqFKw.sDCK, the video id, then hqdefault.jpg.
         * appendPath encodes each segment, so an id containing a slash stays a single segment.
         */
        private fun buildThumbnailUri(videoId: String) = Uri.Builder()
            .scheme("https")
            .authority("img.youtube.com")
            .appendPath(DopJOqFKw.sDCK)
            .appendPath(videoId)
            .appendPath("hqdefault.jpg")
            .build()

        private fun buildWatchUri(videoId: String) = Uri.Builder()
            .scheme("https")
            .authority("www.youtube.com")
            .appendPath("watch")
            .appendQueryParameter("v", videoId)
            .build()
    }
}

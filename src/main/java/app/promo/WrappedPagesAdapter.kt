/*
 * Feeds the wrapped screen's pager through ListAdapter, which diffs each submitted page list off
 * the main thread. Pages match by id and are rebound only when they differ by equals. Each holder
 * looks up its five views once and copies one page's image, texts and sizes into them.
 */
package app.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quarerex.R
import com.quarerex.view.wrapped.WrappedPage

/**
 * The statistics pages of the wrapped screen, one per pager position.
 */
class WrappedPagesAdapter : ListAdapter<WrappedPage, WrappedPagesAdapter.PageHolder>(PageDiff) {

    /** The page at [index], or null while no such page has been submitted. */
    fun getPageAt(index: Int): WrappedPage? = currentList.getOrNull(index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.wrapped_page_item, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.bind(getItem(position))

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.page_image)
        private val headline = view.findViewById<TextView>(R.id.page_headline)
        private val value = view.findViewById<TextView>(R.id.page_value)
        private val description = view.findViewById<TextView>(R.id.page_description)
        private val remark = view.findViewById<TextView>(R.id.page_remark)

        fun bind(page: WrappedPage) {
            image.setImageResource(page.imageRes)
            headline.setText(page.headlineRes)
            value.text = page.value
            description.text = page.description
            // textSize is in scaled pixels here, and a null size leaves the size the holder last
            // had.
            page.descriptionTextSize?.let { description.textSize = it }
            // A text remark wins over a resource remark, and with neither the text is set to null,
            // which clears what a recycled holder showed.
            remark.text = page.extraRemark ?: page.extraRemarkRes?.let { itemView.context.getString(it) }
        }
    }

    private object PageDiff : DiffUtil.ItemCallback<WrappedPage>() {
        /**
         * A page with the same id counts as the same page, so a changed page is rebound in place
         * rather than removed and added.
         */
        override fun areItemsTheSame(oldItem: WrappedPage, newItem: WrappedPage) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: WrappedPage, newItem: WrappedPage) = oldItem == newItem
    }
}

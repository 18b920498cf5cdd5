/*
 * Each item's class picks its row: a PremiumProductItem gets type 1 and a product card, and
 * anything else gets type 0 and a feature row that expects a PremiumFeatureItem. The list is
 * replaced as a whole, and each card is told how many product cards the list holds.
 */
package app.premium.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import premium.PremiumFeatureItem
import premium.PremiumProductItem

/**
 * The premium screen's list: a feature row for each PremiumFeatureItem, a product card for each
 * PremiumProductItem; a tapped card goes to onProductClick.
 */
class PremiumAdapter(
    private val onProductClick: (PremiumProductItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is PremiumProductItem) 1 else 0

    /**
     * The click handler is attached once, when the card is created, so a recycled card keeps it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) PremiumProductViewHolder(parent).apply { setOnProductClick(onProductClick) }
        else PremiumFeatureViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PremiumProductViewHolder -> holder.bind(items[position] as PremiumProductItem, items.count { it is PremiumProductItem })
            is PremiumFeatureViewHolder -> holder.bind(items[position] as PremiumFeatureItem)
        }
    }
}

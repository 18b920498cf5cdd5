/*
 * Single-item adapter whose view holder comes from the supplied lambda; binding does nothing, so
 * the item shows only what the lambda's holder already holds.
 */
package app.recycler.single

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class LambdaViewHolderAdapter(private val createViewHolder: (ViewGroup) -> RecyclerView.ViewHolder) :
    SingleItemAdapter() {
    companion object {
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder) {
        // Do nothing
    }

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder.invoke(parent)

}

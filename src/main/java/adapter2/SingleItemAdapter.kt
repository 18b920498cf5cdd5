/*
 * Shows one fixed view as an entire RecyclerView list. The view holder comes from a
 * caller-supplied factory, or from the private factory that inflates a layout resource. Nothing is
 * ever bound, so the view keeps whatever content it was created with.
 */
package adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.Adapter] that handles a single static view.
 */
class SingleItemAdapter(
    private val createViewHolder: (ViewGroup) -> RecyclerView.ViewHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Creates a new instance of [SingleItemAdapter] that inflates a view from the given
     * [layoutId].
     */
    constructor(@LayoutRes layoutId: Int) : this(ViewHolderFactory(layoutId))

    /**
     * The count is always one, so the only position RecyclerView ever asks about is 0.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * RecyclerView calls this whenever it needs a holder, which can happen more than once, so the
     * factory should build a new view on each call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    private class ViewHolderFactory(
        @LayoutRes private val layoutId: Int
    ) : (ViewGroup) -> RecyclerView.ViewHolder {

        override fun invoke(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            // The view is inflated against the parent so it gets layout params from it.
            // attachToRoot is false because RecyclerView attaches the view itself.
            return ItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
            )
        }

        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

}

/*
 * Shows one section title, which is set once from a string resource when the holder is created and
 * is never rebound.
 */
package applist

import adapter.BindingViewHolder
import android.view.ViewGroup
import androidx.annotation.StringRes
import databinding.CategoryItemBinding

class CategoryViewHolder(parent: ViewGroup, @StringRes titleRes: Int) : BindingViewHolder<CategoryItemBinding>(parent, CategoryItemBinding::inflate) {

    init {
        binding.title.setText(titleRes)
    }
}

package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<B : ViewBinding> private constructor(protected val binding: B) :
	RecyclerView.ViewHolder(binding.root) {

	/**
	 * The function gets parent with attach set to false, and binding.root becomes the item view.
	 */
	constructor(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> B) :
		this(inflate(LayoutInflater.from(parent.context), parent, false))

}

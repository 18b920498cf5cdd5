package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as a_2

abstract class BindingViewHolder private constructor(protected val binding: a_2) :
	RecyclerView.ViewHolder(binding.root) {

	/**
	 * The function gets parent with attach set to false, and binding.c() becomes the item view.
	 */
	constructor(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> a_2) :
		this(inflate(LayoutInflater.from(parent.context), parent, false))

}

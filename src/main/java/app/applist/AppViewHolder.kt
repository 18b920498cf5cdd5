/*
 * Holds one AppItem row: it inflates AppItemBinding, styles the action button once at creation and
 * fills the title, subtitle and icon on each bind. A click on the action button passes the bound
 * item to one callback. bind must run before any click is handled, because item is set only there.
 */
package app.applist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import app.databinding.AppItemBinding
import app.layout.LayoutResources
import app.layout.IconResources
import adapter.BindingViewHolder

class AppViewHolder(
  parent: ViewGroup
) : BindingViewHolder<AppItemBinding>(parent, ItemBindingInflater::inflateBinding) {
  private lateinit var item: AppItem

  init {
    binding.actionButton.setOnClickListener(::onPrimaryClick)
    binding.actionButton.setOnClickListener(::onSecondaryClick)

    binding.actionButton.setText(LayoutResources.actionText)
    binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, IconResources.actionIcon, 0)
    // Tints the end drawable with the button's text color list, so the icon follows the text color
    // in every state.
    TextViewCompat.setCompoundDrawableTintList(binding.actionButton, binding.actionButton.textColors)
  }

  private var onItemClickListener: ((AppItem) -> Unit)? = null

  private fun onPrimaryClick(view: View) {
    onItemClickListener?.invoke(item)
  }

  private fun onSecondaryClick(view: View) {
    onItemClickListener?.invoke(item)
  }

  fun bind(item: AppItem) {
    this.item = item
    binding.title.setText(item.title)
    binding.subtitle.setText(item.subtitle)
    binding.icon.setImageResource(item.iconRes)
  }

  fun setOnItemClickListener(callback: ((AppItem) -> Unit)?) {
    this.onItemClickListener = callback
  }

  /**
   * Adapts AppItemBinding.inflate to the function reference that the BindingViewHolder constructor
   * takes.
   */
  private object ItemBindingInflater {
    fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): AppItemBinding {
      return AppItemBinding.inflate(inflater, parent, attachToRoot)
    }
  }
}

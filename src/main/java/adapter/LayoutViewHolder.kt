/*
 * Base view holder that inflates layoutRes into parent without attaching it.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LayoutViewHolder(parent: ViewGroup, layoutRes: Int) :
	RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

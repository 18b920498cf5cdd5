/*
 * A callback that receives the RadioItem of a clicked row.
 */
package app.gallery.listener

import app.gallery.item.RadioItem

interface RadioItemClickListener {
    fun onClick(item: RadioItem)
}

/*
 * One callback that receives the clicked PreviewItem.
 */
package app.preview2

import preview.PreviewItem

interface ItemClickListener {
    fun onClick(item: PreviewItem)
}

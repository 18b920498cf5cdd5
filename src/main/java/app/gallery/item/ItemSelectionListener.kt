/*
 * A photo selected or deselected in a tab, named by the tab's key.
 */
package app.gallery.item

interface ItemSelectionListener {
    fun onItemSelected(item: PhotoItem, tab: String)
}

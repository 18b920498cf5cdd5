/*
 * A tap on a photo row.
 */
package app.gallery.item

interface PhotoInfo {
    fun onTap(item: PhotoItem)
}

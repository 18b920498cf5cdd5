/*
 * Clicks on an album row: its check box selects the whole album, the row opens it.
 */
package app.filelist

import app.filelist.item.AlbumItem

interface PhotoItemListener {
    fun onAlbumSelect(albumItem: AlbumItem)

    fun onAlbumOpen(albumItem: AlbumItem)
}

/*
 * The header row of an open album, showing its path; a click on it goes back to the album list.
 */
package app.filelist.item

data class ItemModel(val title: String)

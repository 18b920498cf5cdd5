/*
 * A date header between the photos of one day and the next.
 */
package app.filelist.item

data class SectionViewModel(val title: String)

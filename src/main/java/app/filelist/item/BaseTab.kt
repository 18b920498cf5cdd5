package app.filelist.item

/**
 * A page of the file list pager; the title is the page's tab label.
 */
abstract class BaseTab(val title: String)

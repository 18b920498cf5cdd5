/*
 * Receives a clicked row's ResultItem; ResultListViewModel forwards it to itemClickListener.
 */
package app.pick.jobs

import app.result.ResultItem

interface PhotoItemListener {
    fun onItemClick(item: ResultItem)
}

/*
 * A click on a row that carries no item, such as the back row of an open album.
 */
package app.filelist

interface ClickAction {
    fun onClick()
}

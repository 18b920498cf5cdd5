/*
 * Maps a rename format to its display label.
 */
package app.logging

import app.rename.model.RenameFormat as Label

fun Label.displayName(): String = when (this) {
    is Label.CustomRenameFormat -> "CustomName"
}

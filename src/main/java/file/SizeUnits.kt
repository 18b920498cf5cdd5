/*
 * The byte count of one size unit (kB), as the app's size lists and dialogs count it.
 */
package file

fun sizeUnitBytes(): Long = 1024L

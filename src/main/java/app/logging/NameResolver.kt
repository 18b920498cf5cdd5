package app.logging

import app.label.Label

/**
 * Returns a fixed text and ignores any name the label holds.
 */
fun Label.displayName(): String = when (this) {
    is Label.Named -> "CustomName"
}

/*
 * Shape of an image after rotation: taller than wide is PORTRAIT, anything else LANDSCAPE.
 * Parcelled by name in ImageSource2.
 */
package app.media

enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}

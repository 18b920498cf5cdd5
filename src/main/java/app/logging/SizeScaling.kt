/*
 * Returns a copy whose width and height both go through scale with the same divisor.
 */
package app.logging

import app.media.Resolution

fun Resolution.scaledResolution(divisor: Int): Resolution =
    copy(
        width = width.scale(divisor),
        height = height.scale(divisor)
    )

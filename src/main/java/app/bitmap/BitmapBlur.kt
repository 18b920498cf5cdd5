/*
 * Builds bitmaps of a target resolution from a source bitmap, either over a blurred and scaled
 * copy of the source, over a solid colour, over nothing, or by plain stretching. The three
 * to-resolution builders share drawToBitmap, which creates the output and runs a drawing block on
 * its canvas, and drawCentered, which places the source in the middle. Those three builders
 * recycle the source bitmap they are given, so a caller must not touch it after the call. Only
 * scaleToResolution leaves the source intact.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.media.Resolution

object BitmapBlur {
    // Each pass sets every inner pixel to the average of its eight neighbours at the
    // current step distance, then halves the step; the result is always fully opaque.
    private fun boxBlurPixels(bitmap: Bitmap, radius: Int) {
        val width = bitmap.width
        val height = bitmap.height
        // Holds a full ARGB copy of the bitmap, so memory use grows with width times height.
        val pixels = IntArray(width * height)

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var boxRadius = radius
        while (boxRadius >= 1) {
            for (y in boxRadius until height - boxRadius) {
                for (x in boxRadius until width - boxRadius) {
                    val topLeft = pixels[(x - boxRadius) + (y - boxRadius) * width]
                    val topCenter = pixels[x + (y - boxRadius) * width]
                    val topRight = pixels[(x + boxRadius) + (y - boxRadius) * width]

                    val middleLeft = pixels[(x - boxRadius) + y * width]
                    val middleRight = pixels[(x + boxRadius) + y * width]

                    val bottomLeft = pixels[(x - boxRadius) + (y + boxRadius) * width]
                    val bottomCenter = pixels[x + (y + boxRadius) * width]
                    val bottomRight = pixels[(x + boxRadius) + (y + boxRadius) * width]

                    // Eight red parts sum to at most 0x7f80000, which fits in an Int, and shr 3
                    // divides that sum by eight. The mask then drops bits shifted down from the
                    // red byte. For example, eight reds of 0x10 sum to 0x800000 and shift to
                    // 0x100000, which is red 0x10.
                    val rAvg = (
                        (topLeft and 0xff0000) + (topCenter and 0xff0000) + (topRight and 0xff0000) +
                        (middleLeft and 0xff0000) + (middleRight and 0xff0000) +
                        (bottomLeft and 0xff0000) + (bottomCenter and 0xff0000) + (bottomRight and 0xff0000)
                    ) shr 3 and 0xff0000

                    val gAvg = (
                        (topLeft and 0x00ff00) + (topCenter and 0x00ff00) + (topRight and 0x00ff00) +
                        (middleLeft and 0x00ff00) + (middleRight and 0x00ff00) +
                        (bottomLeft and 0x00ff00) + (bottomCenter and 0x00ff00) + (bottomRight and 0x00ff00)
                    ) shr 3 and 0x00ff00

                    val bAvg = (
                        (topLeft and 0x0000ff) + (topCenter and 0x0000ff) + (topRight and 0x0000ff) +
                        (middleLeft and 0x0000ff) + (middleRight and 0x0000ff) +
                        (bottomLeft and 0x0000ff) + (bottomCenter and 0x0000ff) + (bottomRight and 0x0000ff)
                    ) shr 3 and 0x0000ff

                    // Alpha is forced to 0xff regardless of the neighbours' alpha.
                    pixels[x + y * width] = (0xff shl 24) or rAvg or gAvg or bAvg
                }
            }

            boxRadius /= 2
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /**
     * The new bitmap uses ARGB_8888 at exactly the requested size, and the block runs with its
     * Canvas as the receiver.
     */
    private fun drawToBitmap(resolution: Resolution, block: Canvas.() -> Unit): Bitmap {
        val bitmap = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply(block)
        return bitmap
    }

    private fun drawCentered(canvas: Canvas, bitmap: Bitmap, paint: Paint? = null) {
        // An offset is half the size difference and turns negative when the bitmap is larger, so
        // any overflow is cropped evenly on both sides. For example, a 720-wide bitmap on a
        // 1080-wide canvas starts at x = 180.
        canvas.drawBitmap(bitmap, (canvas.width - bitmap.width) / 2f, (canvas.height - bitmap.height) / 2f, paint)
    }

    fun blurToResolution(bitmap: Bitmap, targetResolution: Resolution, radius: Int): Bitmap =
        drawToBitmap(targetResolution) {
            val originalResolution = Resolution(bitmap.width, bitmap.height)
            // Only the size that nearestTo returns is used for the background, and the blur runs
            // on that scaled copy rather than on the source.
            val scaledResolution = targetResolution.nearestTo(originalResolution, false)
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledResolution.width, scaledResolution.height, true)
            boxBlurPixels(scaledBitmap, radius)

            // In a dimension where the scaled copy is larger than the target, a negative offset
            // centres the overflow. In a dimension where it is not larger, the copy is anchored at
            // 0.
            drawBitmap(
                scaledBitmap,
                if (scaledResolution.width > targetResolution.width) {
                    (targetResolution.width - scaledResolution.width) / 2f
                } else 0f,
                if (scaledResolution.height > targetResolution.height) {
                    (targetResolution.height - scaledResolution.height) / 2f
                } else 0f,
                null
            )

            // The scaled copy's pixels are already drawn onto the canvas, so it can be released
            // here.
            scaledBitmap.recycle()

            // The unblurred source is drawn last so that it sits on top of the blurred background.
            drawCentered(this, bitmap)
            bitmap.recycle()
        }

    fun colorToResolution(bitmap: Bitmap, targetResolution: Resolution, color: Int): Bitmap =
        drawToBitmap(targetResolution) {
            drawColor(color)
            drawCentered(this, bitmap)
            bitmap.recycle()
        }

    /**
     * Any area that the centred source does not cover keeps the new bitmap's initial pixels.
     */
    fun drawToResolution(bitmap: Bitmap, targetResolution: Resolution): Bitmap =
        drawToBitmap(targetResolution) {
            drawCentered(this, bitmap)
            bitmap.recycle()
        }

    /**
     * The source is stretched to the exact size, which ignores its aspect ratio.
     */
    fun scaleToResolution(bitmap: Bitmap, resolution: Resolution): Bitmap =
        Bitmap.createScaledBitmap(bitmap, resolution.width, resolution.height, true)
}

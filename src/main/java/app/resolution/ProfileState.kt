/*
 * Builds the radio-button resize presets for a reference image. Each preset takes its width from
 * one of two tables, chosen by isTall, and derives its height from the reference aspect ratio. A
 * final custom entry carries half the reference size.
 */
package app.resolution

import app.gallery.item.RadioItem
import app.media.Resolution
import app.support.AppContextWrapper
import com.quarerex.R
import com.welvavio.lib.data.ImageResolution
import kotlin.math.roundToInt

class ProfileState(private var stringProvider: AppContextWrapper) {

    private var sizes =
        intArrayOf(480, 640, 800, 1024, 1280, 1600, 1920, 2048, 2560, 4096)
    private var landscapeSizes = intArrayOf(480, 600, 768, 1024, 1152, 1200, 1280, 1440, 3072)

    /**
     * Width divided by height as a Double. A zero height gives Infinity or NaN rather than
     * throwing.
     */
    private fun aspectRatioOf(resolution: Resolution): Double =
        resolution.width.toDouble() / resolution.height

    /**
     * Dividing by the ratio gives the height for a width. For example, 1280 at a ratio of 1.777
     * gives 720. NaN, which comes from a 0x0 reference, falls back to the width itself.
     */
    private fun scaleDimension(dimension: Int, aspectRatio: Double): Int {
        val scaled = dimension / aspectRatio
        return if (scaled.isNaN()) dimension else scaled.roundToInt()
    }

    fun buildPresets(referenceResolution: Resolution): ArrayList<RadioItem> {
        // Integer halving truncates, so a 1001x751 reference gives 500x375.
        val customResolution = ImageResolution(referenceResolution.width / 2, referenceResolution.height / 2)
        val aspectRatio = aspectRatioOf(referenceResolution)

        val answer = ArrayList<RadioItem>()
        val sizesToUse = if (referenceResolution.isTall) landscapeSizes else sizes

        for (size in sizesToUse) {
            // The width is taken from the table as is and is not capped at the reference width, so
            // a preset can enlarge the image.
            val scaledWidth = size
            val scaledHeight = scaleDimension(size, aspectRatio)
            val resolution = ImageResolution(scaledWidth, scaledHeight)
            answer.add(
                RadioItem(
                    title = resolution.toString(),
                    value = resolution
                )
            )
        }

        answer.add(
            RadioItem(
                title = stringProvider.getString(R.string.resize_custom),
                value = customResolution,
                selected = false,
                custom = true,
            )
        )

        return answer
    }

}

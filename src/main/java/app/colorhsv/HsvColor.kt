/*
 * Holds one colour as an HSV triple in a three-element array. Hue is clamped to 0–360 and
 * saturation and value to 0–1 at construction and in set, and color turns the triple back into an
 * int.
 */
package app.colorhsv

import android.graphics.Color

internal class HsvColor(h: Float = 0f, s: Float = 0f, v: Float = 0f) {
    private val hsv: FloatArray = floatArrayOf(clampHue(h), clampSaturation(s), clampValue(v))

    val hue: Float
        get() = hsv[0]

    val color: Int
        get() = Color.HSVToColor(hsv)
    val saturation: Float
        get() = hsv[1]

    /**
     * Each omitted argument defaults to the current component, so set(s = 0.5f) changes only
     * saturation and re-clamps the others unchanged.
     */
    fun set(h: Float = hsv[0], s: Float = hsv[1], v: Float = hsv[2]) {
        hsv[0] = clampHue(h)
        hsv[1] = clampSaturation(s)
        hsv[2] = clampValue(v)
    }

    fun setFromColor(color: Int) {
        Color.colorToHSV(color, hsv)
    }

    private fun clampHue(value: Float) = clamp(value, 0f, 360f).toFloat()

    private fun clampSaturation(value: Float) = clampValue(value)

    private fun clampValue(value: Float) = clamp(value, 0f, 1f).toFloat()
}

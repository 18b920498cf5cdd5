/*
 * Models an immutable width and height pair that can be parcelled, serialized and ordered by area.
 * Derived properties give an orientation-independent aspect ratio, an overflow-free area and
 * orientation flags. nearestTo reshapes one resolution to another's aspect ratio by building two
 * candidates and keeping the smaller or larger by area. Equality uses the exact sides, while
 * compareTo uses only the area.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import java.lang.Math as FloatRounder
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

class Resolution(val width: Int,
                 val height: Int) : Parcelable, Serializable, Comparable<Resolution> {

    /**
     * The shorter side is divided by the longer, so the result is at most 1 and the same in either
     * orientation; for example, 4000x3000 gives 0.75. A 0x0 resolution gives NaN.
     */
    val aspectRatio get() = min(width, height) / max(width, height).toFloat()

    /**
     * Computed as a Long because 50000x50000 would overflow an Int.
     */
    val area: Long get()
        = width.toLong() * height

    /**
     * isLandscape and isPortrait exclude each other and a square is neither, while isTall matches
     * isPortrait.
     */
    val isValid get() = width > 0 && height > 0
    val isLandscape get() = width > height
    val isPortrait get() = width < height
    val isSquare get() = height == width
    val isTall get() = height > width

    /**
     * Fits this resolution to the aspect ratio of [other] and picks the candidate
     * with the smallest area when [preferSmaller] is set, otherwise the largest.
     */
    fun nearestTo(other: Resolution?, preferSmaller: Boolean = true): Resolution {
        other ?: return this
        val otherAspectRatio = other.aspectRatio

        return when {
            // For 4000x3000 fitted to 1080x1920 (ratio 0.5625), the candidates are 1688x3000 and
            // 4000x7111, and preferSmaller picks 1688x3000.
            this.isLandscape && other.isPortrait -> {
                setOf(
                    this.copy(width = FloatRounder.round(this.height * otherAspectRatio)),
                    this.copy(height = FloatRounder.round(this.width / otherAspectRatio))
                ).run {
                    // The set removes a duplicate candidate when both adjustments produce the same
                    // size.
                    if (preferSmaller) this.minBy { it.area }
                    else this.maxBy { it.area }
                }
            }

            // For 3000x4000 fitted to 1920x1080, the candidates are 7111x4000 and 3000x1688, and
            // the smaller is 3000x1688.
            this.isPortrait && other.isLandscape -> {
                setOf(
                    this.copy(width = FloatRounder.round(this.height / otherAspectRatio)),
                    this.copy(height = FloatRounder.round(this.width * otherAspectRatio))
                ).run {
                    if (preferSmaller) this.minBy { it.area }
                    else this.maxBy { it.area }
                }
            }

            // This branch covers a landscape this with any non-portrait other, or a square this
            // with a landscape other. For 4000x3000 fitted to 16:9, it picks 4000x2250 over
            // 5333x3000.
            this.isLandscape || (this.isSquare && other.isLandscape) -> {
                setOf(
                    this.copy(height = FloatRounder.round(this.width * otherAspectRatio, )),
                    this.copy(width = FloatRounder.round(this.height / otherAspectRatio, )),
                )
                    .run {
                        if (preferSmaller) this.minBy { it.area }
                        else this.maxBy { it.area }
                    }
            }

            // A portrait this with a square other also lands here. When both are square, the else
            // branch returns this unchanged.
            this.isPortrait || (this.isSquare && other.isPortrait) -> {
                setOf(
                    this.copy(height = FloatRounder.round(this.width / otherAspectRatio, )),
                    this.copy(width = FloatRounder.round(this.height * otherAspectRatio, )),
                )
                    .run {                 if (preferSmaller) this.minBy { it.area }
                    else this.maxBy { it.area }
                }
            }

            else -> this
        }
    }

    /**
     * Sizes with equal areas compare as 0: 100x200 against 200x100 gives 0 although equals is
     * false, so a TreeSet keeps only one of them.
     */
    override fun compareTo(other: Resolution): Int = this.compareArea(other)

    fun compareArea(other: Resolution): Int {
        return this.area.compareTo(other.area)
    }

    /**
     * Provides data-class-style copying for this plain class.
     */
    fun copy(width: Int = this.width, height: Int = this.height) = Resolution(
        width = width,
        height = height
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Resolution)
            return false
        return (other.height == height && other.width == width)
    }

    override fun hashCode(): Int {
        // Uses the same two sides as equals; for example, 4000x3000 hashes to 127000.
        return width * 31 + height
    }

    /**
     * A square is returned unchanged by both, since swapping equal sides changes nothing.
     */
    fun asPortrait(): Resolution = if (height > width) copy() else Resolution(width = height, height = width)
    fun asLandscape(): Resolution = if (height < width) copy() else Resolution(width = height, height = width)

    override fun toString(): String {
        return "${width} x $height"
    }

    /**
     * Width must precede height to match ResolutionCreator, because ImageSource2 embeds these two
     * ints in the middle of its own parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(width)
            writeInt(height)
        }
    }

    class ResolutionCreator : Parcelable.Creator<Resolution> {
        override fun createFromParcel(parcel: Parcel): Resolution {
            return Resolution(
                width = parcel.readInt(),
                height = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Resolution?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Exposed as a static field so Android can find the Parcelable creator.
         */
        @JvmField
        val CREATOR = ResolutionCreator()
    }
}

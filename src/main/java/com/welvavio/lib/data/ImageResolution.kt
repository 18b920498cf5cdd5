package com.welvavio.lib.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An image's resolution: width and height in pixels.
 */
data class ImageResolution(
    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int
) : Parcelable, Serializable, Comparable<ImageResolution> {

    companion object {
        /**
         * Reads width, then height. This matches the write order in writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageResolution> = ImageResolutionCreator()

        private class ImageResolutionCreator : Parcelable.Creator<ImageResolution> {
            override fun createFromParcel(parcel: Parcel): ImageResolution =
                ImageResolution(width = parcel.readInt(), height = parcel.readInt())

            override fun newArray(size: Int): Array<ImageResolution?> = arrayOfNulls(size)
        }
    }

    /** A valid resolution must have both dimensions > 0. */
    fun isValid(): Boolean = width > 0 && height > 0

    /** True when the image is taller than it is wide. */
    fun isPortrait(): Boolean = height > width

    /** Total pixel count as Long. */
    val area: Long get() = width * height.toLong()

    /**
     * Returns a landscape-oriented resolution (width >= height).
     * If already landscape, returns a copy of this.
     */
    fun toLandscape(): ImageResolution =
        if (height < width) copy() else copy(width = height, height = width)

    /**
     * Returns a portrait-oriented resolution (height >= width).
     * If already portrait, returns a copy of this.
     */
    fun toPortrait(): ImageResolution =
        if (height > width) copy() else copy(width = height, height = width)

    /**
     * Compares pixel count only, so different shapes can compare equal. 4000 x 3000, 3000 x 4000
     * and 6000 x 2000 all give 0, although equals is false for each pair.
     */
    override fun compareTo(other: ImageResolution): Int = area.compareTo(other.area)

    override fun describeContents(): Int = 0

    /**
     * Field order must match ImageResolutionCreator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    /** Formats as "<width> x <height>", e.g. "4000 x 3000". */
    override fun toString(): String = "$width x $height"
}

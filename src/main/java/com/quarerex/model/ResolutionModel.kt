/*
 * Holds an image's pixel width and height, which can travel through Gson field names, Java
 * serialization or an Android Parcel. Instances are ordered by pixel area. The scaling and
 * orientation helpers return new instances and leave this one unchanged, even though both fields
 * are mutable. The Parcel form is width then height, and ResolutionCreator reads them back in that
 * order.
 */
package com.quarerex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import util.DimensionUtils

data class ResolutionModel(
    @SerializedName("width") var width: Int,
    @SerializedName("height") var height: Int,
) : Parcelable, Serializable, Comparable<ResolutionModel> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolutionModel> = ResolutionCreator()

        private fun Int.isQuarterTurn(): Boolean = this == 90 || this == 270

        private fun isSideways(rotation: Int): Boolean = rotation.isQuarterTurn()
    }

    // Width and height are swapped when the image is rotated by 90 or 270 degrees.
    constructor(width: Int, height: Int, rotation: Int) : this(
        if (isSideways(rotation)) height else width,
        if (isSideways(rotation)) width else height
    )

    /**
     * Orders by area only, so 1920 x 1080 and 1080 x 1920 compare as 0 while the data-class equals
     * treats them as different.
     */
    override fun compareTo(other: ResolutionModel): Int {
        val currentArea = area()
        val otherArea = other.area()
        return when {
            currentArea < otherArea -> -1
            currentArea == otherArea -> 0
            else -> 1
        }
    }

    /**
     * Widening to Long before multiplying keeps 50000 x 50000 = 2,500,000,000 from overflowing
     * Int.
     */
    private fun area() = width.toLong() * height

    override fun describeContents() = 0

    fun scale(factor: Int): ResolutionModel {
        return copy(width = DimensionUtils.scale(width, factor), height = DimensionUtils.scale(height, factor))
    }

    fun formatSize(): String = "$width x $height"

    fun isValid() = width > 0 && height > 0

    fun isPortrait() = height > width

    /**
     * A square goes to the else branch, so the swap yields the same sizes; 1080 x 1920 becomes
     * 1920 x 1080.
     */
    fun toLandscape(): ResolutionModel = if (height < width) {
        copy()
    } else {
        ResolutionModel(height, width)
    }

    fun toPortrait(): ResolutionModel = if (height > width) {
        copy()
    } else {
        ResolutionModel(height, width)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    class ResolutionCreator : Parcelable.Creator<ResolutionModel> {
        override fun createFromParcel(source: Parcel) = ResolutionModel(
            width = source.readInt(),
            height = source.readInt()
        )

        override fun newArray(size: Int): Array<ResolutionModel?> {
            return arrayOfNulls(size)
        }
    }
}

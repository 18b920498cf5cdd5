/*
 * Holds an immutable snapshot of a ThumbDrawable's radius, background color, stroke color and
 * fraction, and writes it to and reads it from a Parcel.
 */
package thumb

import android.os.Parcel
import android.os.Parcelable

class ThumbState private constructor(
    val radius: Int,
    val backgroundColor: Int,
    val strokeColor: Int,
    val fraction: Float
) : Parcelable {

    constructor(thumbDrawable: ThumbDrawable) : this(
        thumbDrawable.radius,
        thumbDrawable.backgroundColor,
        thumbDrawable.strokeColor,
        thumbDrawable.fraction
    )
    /**
     * Reads three ints and then a float, in the same order that writeToParcel writes them.
     * Changing the order in one place without the other swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(radius)
        dest.writeInt(backgroundColor)
        dest.writeInt(strokeColor)
        dest.writeFloat(fraction)
    }

    companion object CREATOR : Parcelable.Creator<ThumbState> {
        override fun createFromParcel(parcel: Parcel): ThumbState {
            return ThumbState(parcel)
        }

        override fun newArray(size: Int): Array<ThumbState?> {
            return arrayOfNulls(size)
        }

        /**
         * readThumbState returns this value when the parcel holds null.
         */
        val empty:ThumbState = ThumbState(0, 0, 0, 0f)
    }
}

/*
 * Holds optional compression limits (resolution, maximum file size, percentage and quality), any
 * of which may be null. writeToParcel puts an int presence flag before each value, and
 * createFromParcel reads each flag and then reads the value only when the flag is nonzero. Kotlin
 * evaluates constructor arguments left to right, which keeps the reads in the same order as the
 * writes.
 */
package com.quarerex.compressor.model

import android.os.Parcel
import android.os.Parcelable
import com.quarerex.model.ResolutionModel

data class CompressorRequestSettings(
    val resolution: ResolutionModel? = null,
    val maxFileSizeBytes: Long? = null,
    val percentage: Int? = null,
    val quality: Int? = null,
) : Parcelable {

    /**
     * Example: with only quality set to 80, the Parcel holds the ints 0, 0, 0, 1, 80.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a 1/0 presence flag.
        if (resolution != null) {
            parcel.writeInt(1)
            // The resolution writes its own fields straight after its flag, and
            // ResolutionModel.CREATOR must consume exactly those fields so that the next flag is
            // read correctly.
            resolution.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (maxFileSizeBytes != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxFileSizeBytes)
        } else {
            parcel.writeInt(0)
        }
        if (percentage != null) {
            parcel.writeInt(1)
            parcel.writeInt(percentage)
        } else {
            parcel.writeInt(0)
        }
        if (quality != null) {
            parcel.writeInt(1)
            parcel.writeInt(quality)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CompressorRequestSettings> {
        override fun createFromParcel(parcel: Parcel): CompressorRequestSettings {
            // A zero flag means no value bytes follow, so the next readInt is already the
            // following field's flag.
            return CompressorRequestSettings(
                if (parcel.readInt() != 0) ResolutionModel.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<CompressorRequestSettings?> {
            return arrayOfNulls(size)
        }
    }
}

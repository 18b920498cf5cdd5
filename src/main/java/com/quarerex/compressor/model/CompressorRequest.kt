/*
 * Carries a batch of image sources plus a resize setting and a custom-type flag across Android
 * Parcel boundaries. writeToParcel writes the source count, each source, the resize type and then
 * the flag, and createFromParcel reads them back in exactly that order, so the two methods must
 * always be changed together.
 */
package com.quarerex.compressor.model

import android.os.Parcel
import android.os.Parcelable
import com.welvavio.lib.data.ImageSource
import com.welvavio.lib.data.resize.ResizeType

data class CompressorRequest(
    val sources: List<ImageSource>,
    val resizeType: ResizeType,
    val isCustomType: Boolean,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CompressorRequest> {
        override fun createFromParcel(parcel: Parcel): CompressorRequest {
            // The count written first tells the reader how many source entries follow before the
            // resize type.
            val sourcesCount = parcel.readInt()
            val sources = mutableListOf<ImageSource>()
            repeat(sourcesCount) {
                // A null source read from the parcel fails here with a NullPointerException.
                sources.add(parcel.readParcelable(CompressorRequest::class.java.classLoader)!!)
            }
            return CompressorRequest(
                sources = sources,
                resizeType = parcel.readParcelable(CompressorRequest::class.java.classLoader)!!,
                isCustomType = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CompressorRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sources.size)
        sources.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(resizeType, flags)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isCustomType) 1 else 0)
    }
}

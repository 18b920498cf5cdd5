/*
 * Bundles one image record with the compression settings to apply to it, so both can travel
 * together in a single Parcel. The image's fields are written first and the settings' fields after
 * them, and createFromParcel reads them back in that same order.
 */
package com.quarerex.compressor.model

import android.os.Parcel
import android.os.Parcelable
import com.quarerex.model.MediaStoreImageModel

data class CompressorRequestItem(
    val mediaStoreImageFile: MediaStoreImageModel,
    val settings: CompressorRequestSettings
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel is a flat stream with no field names, so swapping these two writes without
        // swapping the reads in createFromParcel would misread every field.
        mediaStoreImageFile.writeToParcel(parcel, 0)
        settings.writeToParcel(parcel, 0)
    }

    /**
     * A companion object named CREATOR compiles to a static field of that name, which Android
     * looks up to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<CompressorRequestItem> {
        override fun createFromParcel(parcel: Parcel): CompressorRequestItem {
            return CompressorRequestItem(
                MediaStoreImageModel.CREATOR.createFromParcel(parcel),
                CompressorRequestSettings.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CompressorRequestItem?> {
            return arrayOfNulls(size)
        }
    }
}

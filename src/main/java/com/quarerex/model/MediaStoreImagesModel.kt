/*
 * Wraps a list of image models for passing through a Parcel. The count is written first, followed
 * by each item in list order. createFromParcel reads the count, preallocates a list of that
 * capacity and decodes that many items, so an empty list costs only the single count int.
 */
package com.quarerex.model

import android.os.Parcel
import android.os.Parcelable

data class MediaStoreImagesModel(
    val items: ArrayList<MediaStoreImageModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        // Items are written back to back without separators, so each item's own encoding must be
        // self-delimiting for the reader to find the next one.
        items.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaStoreImagesModel> {
        override fun createFromParcel(parcel: Parcel): MediaStoreImagesModel {
            val length = parcel.readInt()
            return MediaStoreImagesModel(
                ArrayList<MediaStoreImageModel>(length).apply {
                    repeat(length) {
                        add(MediaStoreImageModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MediaStoreImagesModel?> {
            return arrayOfNulls(size)
        }
    }
}

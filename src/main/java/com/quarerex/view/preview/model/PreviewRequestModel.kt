/*
 * Holds a list of content URIs and makes it Parcelable. writeToParcel writes the count followed by
 * each Uri, and the creator reads them back in the same order into a new list.
 */
package com.quarerex.view.preview.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PreviewRequestModel(var items: ArrayList<Uri>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewRequestModel> = PreviewRequestModelCreator()

        private class PreviewRequestModelCreator : Parcelable.Creator<PreviewRequestModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PreviewRequestModel {
                // The count sizes the list and bounds the loop, so exactly one Uri is read for
                // each written entry, using this class's class loader.
                val size = parcel.readInt()
                val items = ArrayList<Uri?>(size)
                for (i in 0 until size) {
                    items.add(parcel.readParcelable(PreviewRequestModel::class.java.classLoader))
                }
                return PreviewRequestModel(items as ArrayList<Uri>)
            }

            override fun newArray(size: Int): Array<PreviewRequestModel?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a named album and the image sources collected into it, deriving the image count and cover
 * from that list. Only id and name go into a Parcel, so an album rebuilt from a parcel starts with
 * an empty image list. Equality and hashing also use only id and name, ignoring images.
 */
package com.quarerex.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.welvavio.lib.data.ImageSource

class AlbumModel(val id: String, val name: String) : Parcelable {
    val images = ArrayList<ImageSource>()

    val imageCount
        get() = images.size

    /**
     * Cover is the first image's uri, or null while the list is empty.
     */
    val coverUri: Uri?
        get() = images.firstOrNull()?.uri

    companion object CREATOR : Parcelable.Creator<AlbumModel> {
        override fun createFromParcel(parcel: Parcel): AlbumModel {
            // Reads id then name, the same order writeToParcel uses.
            return AlbumModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlbumModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumModel) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumModel(id=$id, name=$name)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }
}

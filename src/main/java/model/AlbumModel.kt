/*
 * A parcelable album with an id, a name and a mutable list of image sources. The first item
 * supplies the cover, and equality uses only the id and name.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.media.ImageSource2

class AlbumModel constructor(val id: String, val name: String) : Parcelable {
    val items: ArrayList<ImageSource2> = ArrayList<ImageSource2>()
    fun getItemCount(): Int {
        return items.size
    }

    /**
     * Null when the album has no items; otherwise this is the uri of the first item added to the
     * list.
     */
    fun getCoverUri(): Uri? {
        val firstItem = items.firstOrNull()
        return firstItem?.uri
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Items are ignored, so two albums with the same id and name are equal even when their
     * contents differ. hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AlbumModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumModel(id=" + id + ", name=" + name + ")"
    }

    // Only id and name are parcelled; items are not kept
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AlbumModel> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, id then name. A null in
         * either place fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): AlbumModel {
            return AlbumModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AlbumModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a temporary image file by path, with an optional resolution, byte size and new name.
 * It is exposed as a MediaSource whose Uri is a file Uri rebuilt from the path on each access. It
 * travels through Gson field names or an Android Parcel. In the Parcel, each nullable nested value
 * is preceded by an int flag that TempImageCreator checks before reading.
 */
package com.quarerex.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import media.MediaSource

data class TempImageModel(
    @SerializedName("path") var path: String,
    @SerializedName("resolution") var resolution: ResolutionModel?,
    @SerializedName("size") var size: Long?,
    @SerializedName("new_name") var newName: String? = null,
) : Parcelable, MediaSource {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TempImageModel> = TempImageCreator()

        fun createEmpty(): TempImageModel =
            TempImageModel(path = "", resolution = null, size = null)

    }

    override val fileModel get() = FileModel(path)

    override val uri: Uri get() = Uri.fromFile(fileModel.toFile())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // A 1 or 0 marker comes before the optional resolution so the reader knows whether to read
        // it; writing nothing for null would shift every later field.
        if (resolution != null) {
            dest.writeInt(1)
            resolution?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (size != null) {
            dest.writeInt(1)
            size?.let { dest.writeLong(it) }
        } else {
            dest.writeInt(0)
        }
        // newName needs no flag, because writeString and readString carry null themselves.
        dest.writeString(newName)
    }

    class TempImageCreator : Parcelable.Creator<TempImageModel> {
        override fun createFromParcel(source: Parcel): TempImageModel = TempImageModel(
            source.readString()!!,
            if (source.readInt() != 0) {
                ResolutionModel.CREATOR.createFromParcel(source)
            } else null,
            if (source.readInt() != 0) {
                source.readLong()
            } else null,
            source.readString()
        )

        override fun newArray(size: Int): Array<TempImageModel?> {
            return arrayOfNulls(size)
        }
    }
}

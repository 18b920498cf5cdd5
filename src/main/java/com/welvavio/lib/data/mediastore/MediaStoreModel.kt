package com.welvavio.lib.data.mediastore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welvavio.lib.data.ImageResolution
import java.io.Serializable

/**
 * Model to reference a single image in the media store.
 */
data class MediaStoreModel(
    /**
     * The absolute path where the file is located on storage.
     */
    @SerializedName("path")
    val path: String?,

    /**
     * The name of the file with the extension e.g. filename.jpg.
     */
    @SerializedName("name")
    val name: String?,

    /**
     * The resolution of the image.
     */
    @SerializedName("resolution")
    val resolution: ImageResolution,

    /**
     * The orientation of the image.
     */
    @SerializedName("orientation")
    val orientation: Int,

    /**
     * The size of the file in bytes.
     */
    @SerializedName("size")
    val size: Long?,

    /**
     * The date at which the media was taken.
     */
    @SerializedName("date_taken")
    val dateTaken: Long?,

    /**
     * The date at which the file was added.
     */
    @SerializedName("date_added")
    val dateAdded: Long?,

    /**
     * The date at which the file was last modified.
     */
    @SerializedName("date_modified")
    val dateModified: Long?,

    /**
     * The assigned folder of the media.
     */
    @SerializedName("bucket_name")
    val bucketName: String?,

    /**
     * The id of the assigned folder of the media.
     */
    @SerializedName("bucket_id")
    val bucketId: String?,

    /**
     * The unique identifier of the media in the store.
     */
    @SerializedName("media_id")
    val mediaId: Long?,

    /**
     * The path which is relative to the root of the primary shared/external storage device where the file is located.
     */
    @SerializedName("relative_path")
    val relativePath: String?
) : Parcelable, Serializable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * mirrored on the other, or every later field is read from the wrong bytes. The resolution is
     * required, so a parcel holding a null one fails here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(MediaStoreModel::class.java.classLoader)!!,
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                // An int flag comes before each nullable Long. A flag of 0 means null and no Long
                // follows; any other value means a Long follows.
                null
            } else {
                parcel.readLong()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            parcel.readString()
    )

    /**
     * Check if this [MediaStoreModel] has a valid image name and size.
     */
    fun hasNameAndSize() = name?.run {
        // False when the name is null or empty, or the size is null, zero or negative.
        isNotEmpty() && size != null && size > 0
    } ?: false

    /**
     * Check using [path], [name] and [size].
     */
    fun isSameMedia(model: MediaStoreModel?): Boolean {
        if (model == null) return false
        // Both the path and the name-plus-size must match, so a match on path alone is not enough.
        return isSamePath(model) && isSameNameAndSize(model)
    }

    /**
     * Check the media using [mediaId].
     */
    fun isSameMediaId(model: MediaStoreModel): Boolean {
        // Missing or non-positive ids never match, not even when both models lack an id.
        if (mediaId == null || mediaId <= 0) return false
        if (model.mediaId == null || model.mediaId <= 0) return false

        return model.mediaId == this.mediaId
    }

    /**
     * Check the media using [name] and [size].
     */
    fun isSameNameAndSize(model: MediaStoreModel): Boolean {
        // Null or empty names and null or non-positive sizes never match, so two models without
        // them are not the same. Names compare case-sensitively.
        if (name.isNullOrEmpty()) return false
        if (model.name.isNullOrEmpty()) return false

        if (size == null || size <= 0) return false
        if (model.size == null || model.size <= 0) return false

        return model.name == this.name && model.size == this.size
    }

    /**
     * Check the media using [path].
     */
    fun isSamePath(model: MediaStoreModel): Boolean {
        // Null or empty paths never match, even when both are missing.
        if (path.isNullOrEmpty()) return false
        if (model.path.isNullOrEmpty()) return false

        return model.path == this.path
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeParcelable(resolution, flags)
        parcel.writeInt(orientation)
        // Writes the 0/1 presence flag that the parcel constructor reads before each nullable
        // Long.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        if (dateTaken == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dateTaken)
        }
        if (dateAdded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dateAdded)
        }
        if (dateModified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dateModified)
        }
        parcel.writeString(bucketName)
        parcel.writeString(bucketId)
        if (mediaId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(mediaId)
        }
        parcel.writeString(relativePath)
    }

    /**
     * Returns 0 because only strings, numbers and a parcelable are written, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must stay named CREATOR, because Android finds the Parcelable creator through
     * a static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<MediaStoreModel> {
        override fun createFromParcel(parcel: Parcel): MediaStoreModel {
            return MediaStoreModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaStoreModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one media row's fields between components, either through a Parcel or through Java
 * serialization, and compares items by path, by name plus size, or by media id. writeToParcel and
 * MediaStoreModelCreator.createFromParcel must stay in lockstep. Each nullable Long is written as
 * an int flag (0 for null, 1 otherwise) followed by its value, and the creator reads every field
 * in exactly the same order. Adding or reordering a field therefore means changing both methods.
 */
package app.media.columns

import android.os.Parcel
import android.os.Parcelable
import app.media.Resolution
import java.io.Serializable

/**
 * equals, hashCode and toString are written out by hand below, so any new constructor field must
 * be added to each of them manually.
 */
data class MediaStoreModel(
    val path: String?,
    val name: String?,
    val resolution: Resolution,
    val orientation: Int,
    val size: Long?,
    val dateTaken: Long?,
    val dateAdded: Long?,
    val dateModified: Long?,
    val bucketName: String?,
    val bucketId: String?,
    val mediaId:Long?,
    val relativePath: String?,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaStoreModel) return false

        if (path != other.path) return false
        if (name != other.name) return false
        if (resolution != other.resolution) return false
        if (orientation != other.orientation) return false
        if (size != other.size) return false
        if (dateTaken != other.dateTaken) return false
        if (dateAdded != other.dateAdded) return false
        if (dateModified != other.dateModified) return false
        if (bucketName != other.bucketName) return false
        if (bucketId != other.bucketId) return false
        if (mediaId != other.mediaId) return false
        if (relativePath != other.relativePath) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same twelve fields that equals checks, so equal objects hash equally. Each
        // null field contributes 0.
        var result = path?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + resolution.hashCode()
        result = 31 * result + orientation
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (dateTaken?.hashCode() ?: 0)
        result = 31 * result + (dateAdded?.hashCode() ?: 0)
        result = 31 * result + (dateModified?.hashCode() ?: 0)
        result = 31 * result + (bucketName?.hashCode() ?: 0)
        result = 31 * result + (bucketId?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (relativePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaStoreModel(path=$path, name=$name, resolution=$resolution, orientation=$orientation, size=$size, dateTaken=$dateTaken, dateAdded=$dateAdded, dateModified=$dateModified, bucketName=$bucketName, bucketId=$bucketId, mediaId=$mediaId, relativePath=$relativePath)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeString(name)
        // Resolution writes itself inline here, and createFromParcel reads it back with
        // Resolution.CREATOR at the same position.
        resolution.writeToParcel(out, flags)
        out.writeInt(orientation)
        // Example: a null size writes only the flag 0, while a size of 2048 writes 1 followed by
        // 2048L.
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(size)
        }
        if (dateTaken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(dateTaken)
        }
        if (dateAdded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(dateAdded)
        }
        if (dateModified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(dateModified)
        }
        out.writeString(bucketName)
        out.writeString(bucketId)
        if (mediaId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(mediaId)
        }
        out.writeString(relativePath)
    }

    /**
     * Returns true only when name is non-empty and size is greater than 0. An empty name, a null
     * size or a size of 0 all give false.
     */
    fun hasNameAndSize():Boolean{
        if (name == null) return false
        return name.isNullOrEmpty().not() && size.let {
            it != null && it > 0
        }
    }

    /**
     * Both the path match and the name-plus-size match are required. A null item gives false.
     */
    fun isSameItem(item: MediaStoreModel?): Boolean {
        if (item == null) return false
        return hasSamePath(item) && hasSameNameAndSize(item)
    }

    fun isSameMediaId(item: MediaStoreModel): Boolean {
        // Both ids must be positive and equal. Two null ids or two zero ids never count as the
        // same.
        return mediaId != null && mediaId > 0 && item.mediaId != null && item.mediaId > 0 && item.mediaId == mediaId
    }

    fun hasSameNameAndSize(item: MediaStoreModel): Boolean {
        if (name == null) return false
        // Both names must be non-empty, both sizes must be above 0, and both pairs must match. For
        // example, the same name with both sizes at 0 gives false.
        return name.isNullOrEmpty().not() && item.name.isNullOrEmpty()
            .not() && size.let { it != null && it > 0 } && item.size.let { it != null && it > 0 } && item.name == name && item.size == size
    }

    fun hasSamePath(item: MediaStoreModel): Boolean {
        if (path == null) return  false
        // Paths match only when both are non-empty, so two null or empty paths give false.
        return path.isNullOrEmpty().not() && item.path.isNullOrEmpty()
            .not() && item.path == path
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaStoreModel> = MediaStoreModelCreator()
    }

    class MediaStoreModelCreator : Parcelable.Creator<MediaStoreModel> {

        override fun createFromParcel(parcel: Parcel): MediaStoreModel {
            return MediaStoreModel(
                parcel.readString(),
                parcel.readString(),
                Resolution.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MediaStoreModel?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}

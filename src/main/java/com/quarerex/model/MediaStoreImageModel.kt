/*
 * Describes one image: its required path, optional metadata, and two flags for whether it is
 * compressed and whether it may be replaced. The factories build it from a FileDataModel or an
 * ImageSource and return null when no path can be found. Its Parcel form writes strings directly,
 * puts a 1/0 flag before each nullable number, and stores the booleans as ints. createFromParcel
 * has to read in exactly this order.
 */
package com.quarerex.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import media.FileDataModel
import media.MediaSource
import app.media.ImageSource2 as ImageSource
import java.io.File
import java.io.Serializable

data class MediaStoreImageModel(
    @SerializedName("path")
    val path: String,
    @SerializedName("uri")
    val uriString: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("resolution")
    val resolution: ResolutionModel?,
    @SerializedName("orientation")
    val orientation: Int?,
    @SerializedName("size")
    val size: Long?,
    @SerializedName("date_taken")
    val dateTaken: Long?,
    @SerializedName("bucket_name")
    val bucketName: String? = null,
    @SerializedName("bucket_id")
    val bucketId: String? = null,
    @SerializedName("is_compressed")
    var isCompressed: Boolean = false,
    @SerializedName("can_replace")
    val canReplace: Boolean = true
) : Parcelable, Serializable, MediaSource {

    /**
     * Uses the stored URI string when there is one; otherwise it builds a file URI from path.
     */
    override val uri: Uri
        get() = uriString?.let { Uri.parse(it) } ?: Uri.fromFile(File(path))

    override fun toFileModel(): FileModel = FileModel(path)

    /**
     * Counts how many of five metadata fields hold usable values. Example: resolution set, name
     * "a.jpg", size 0, dateTaken null and orientation 0 gives 3, because 0 passes the orientation
     * > -1 test but fails the size > 0 test.
     */
    fun countFilledFields(): Int {
        var count = 0
        if (resolution != null) count++
        if (name?.isNotEmpty() == true) count++
        if (size != null && size > 0) count++
        if (dateTaken != null && dateTaken > 0) count++
        if (orientation != null && orientation > -1) count++
        return count
    }

    val isValid: Boolean
        get() {
            // An image is valid only when path is non-empty, resolution is present and passes its
            // own isValid, and size is greater than zero; for example, size 0 or null gives false.
            return if (path.isEmpty() || resolution == null || !resolution.isValid()) {
                false
            } else size != null && size > 0
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MediaStoreImageModel(path=$path, uri=$uriString, name=$name, resolution=$resolution, " +
            "orientation=$orientation, size=$size, dateTaken=$dateTaken, bucketName=$bucketName, " +
            "bucketId=$bucketId, isCompressed=$isCompressed, canReplace=$canReplace)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // path is non-null here, which is why createFromParcel can apply !! to the first
        // readString.
        parcel.writeString(path)
        parcel.writeString(uriString)
        parcel.writeString(name)
        // Each nullable value is preceded by a 1/0 presence flag.
        if (resolution != null) {
            parcel.writeInt(1)
            resolution.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (orientation != null) {
            parcel.writeInt(1)
            parcel.writeInt(orientation)
        } else {
            parcel.writeInt(0)
        }
        if (size != null) {
            parcel.writeInt(1)
            parcel.writeLong(size)
        } else {
            parcel.writeInt(0)
        }
        if (dateTaken != null) {
            parcel.writeInt(1)
            parcel.writeLong(dateTaken)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(bucketName)
        parcel.writeString(bucketId)
        // On read, any nonzero int counts as true.
        parcel.writeInt(if (isCompressed) 1 else 0)
        parcel.writeInt(if (canReplace) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaStoreImageModel> = object : Parcelable.Creator<MediaStoreImageModel> {
            override fun createFromParcel(parcel: Parcel): MediaStoreImageModel {
                // The arguments are positional and evaluated in order, so this list must match the
                // write order in writeToParcel field for field.
                return MediaStoreImageModel(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ResolutionModel.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MediaStoreImageModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If the source has no path, the return null inside the argument list leaves the function
         * before any model is built. The result always starts uncompressed and replaceable.
         */
        fun fromFileDataModel(fileDataModel: FileDataModel): MediaStoreImageModel? {
            return with(fileDataModel) {
                MediaStoreImageModel(
                    path ?: return null,
                    uriString = uri,
                    name = name,
                    resolution = resolution,
                    orientation = this.orientation,
                    size = size,
                    dateTaken = dateTaken,
                    bucketName = this.bucketName,
                    bucketId = this.bucketId,
                    isCompressed = false,
                    canReplace = true
                )
            }
        }

        /**
         * The path comes from exif, so a null exif or a null exif path yields null. The resolution
         * is copied into a new ResolutionModel from its width and height.
         */
        fun fromImageSource(imageSource: ImageSource): MediaStoreImageModel? {
            return with(imageSource) {
                MediaStoreImageModel(
                    exif?.path ?: return null,
                    uriString = uri.toString(),
                    name = name,
                    resolution = ResolutionModel(resolution.width, resolution.height),
                    orientation = orientation,
                    size = fileSize,
                    dateTaken = dateTaken,
                    bucketName = exif?.bucketName,
                    bucketId = exif?.bucketId,
                    isCompressed = false,
                    canReplace = true
                )
            }
        }
    }
}

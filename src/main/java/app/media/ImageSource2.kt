/*
 * Describes one image as an immutable value: its uri, filename, resolution, orientation, rotation,
 * date, size and an optional MediaStore record. fromMediaStoreModel builds one from a
 * MediaStoreModel, swapping width and height for 90 and 270 degree rotations and falling back
 * through several dates, while rotated() applies the same swap to an existing instance. The value
 * crosses processes as a Parcelable, so writeToParcel and ImageSourceCreator must handle fields in
 * the same order, and it is also Serializable. equals and hashCode cover every property, whereas
 * isSameContent compares only a looser subset.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import app.media.columns.MediaStoreModel
import app.storage2.DefaultNames
import app.storage2.DisplayNames
import app.util.ExifRotation
import java.io.Serializable

/**
 * Contains information about the image,
 * the [MediaStore] model is nullable.
 */
data class ImageSource2(
        val uri: Uri,

        val originalUri: Uri = uri,

        val filename: String? = null,

        val resolution: Resolution = Resolution(0, 0),

        private val orientation: Orientation = Orientation.LANDSCAPE,

        /**
         * The rotation in degrees
         */
        val rotation: Int = 0,

        val date: Long = 0,

        val size: Long = 0,

        val mediaStoreModel: MediaStoreModel? = null

        ) : Parcelable, Serializable {

    val displayName get() = DisplayNames.getFileExtension(filename) ?: DefaultNames.name()

    /**
     * Null when there is no MediaStore model; isSameContent uses this path as one of its matching
     * keys.
     */
    val mediaStoreKey get() = mediaStoreModel?.path

    val mediaStoreUri: Uri? get() = mediaStoreModel?.mediaId?.let {mediaStoreId ->
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreId)
    }

    /**
     * Swaps width and height when [rotation] is 90 or 270 degrees and sets the matching orientation.
     */
    fun rotated() = this.resolution.let { resolution ->
                if (rotation == 90 || rotation == 270)
                    // For example, 4000x3000 at rotation 90 becomes 3000x4000 and PORTRAIT. The
                    // rotation field is kept, so a second call swaps the sides back.
                    Resolution(resolution.height, resolution.width)
                else resolution

            }.let { postRotationResolution ->
                copy(
                        resolution = postRotationResolution,
                        orientation = postRotationResolution.run {
                            // A square resolution falls through to LANDSCAPE because only a
                            // strictly greater height counts as PORTRAIT.
                            when {
                                height > width -> Orientation.PORTRAIT
                                else -> Orientation.LANDSCAPE
                            }
                        })
            }


    /**
     * When the name without its extension is null or empty, defaultName is returned in its place.
     */
    fun getFilenameOr(defaultName: String) = DisplayNames.getFileNameWithoutExtension(filename)?.ifEmpty { null } ?: defaultName


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Compares every constructor property, including the private orientation, in the same set
     * hashCode uses, so equal objects hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSource2) return false

        if (uri != other.uri) return false
        if (originalUri != other.originalUri) return false
        if (filename != other.filename) return false
        if (resolution != other.resolution) return false
        if (orientation != other.orientation) return false
        if (rotation != other.rotation) return false
        if (date != other.date) return false
        if (size != other.size) return false
        if (mediaStoreModel != other.mediaStoreModel) return false

        return true
    }

    /**
     * Each property is folded in with the multiplier 31, and a null filename or model contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + originalUri.hashCode()
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + resolution.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + rotation
        result = 31 * result + date.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (mediaStoreModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the uri, size, filename, orientation-independent resolution and media store key
     */
    fun isSameContent(source: ImageSource2): Boolean {
        // originalUri, date, rotation and orientation are ignored here. Resolutions are compared
        // through asLandscape, so 3000x4000 matches 4000x3000.
        if (this.uri != source.uri) return false
        if (this.size != source.size) return false
        if (this.filename != source.filename) return false
        if (this.resolution.asLandscape()!= source.resolution.asLandscape()) return false
        if (this.mediaStoreKey != source.mediaStoreKey) return false
        return true
    }

    /**
     * A default instance (size 0, resolution 0x0) is never valid; the filename check can be
     * skipped with checkFilename = false.
     */
    fun isValid(checkFilename: Boolean = true): Boolean {
        // All valid [ImageSource]'s should have a filename
        if (checkFilename && filename.isNullOrEmpty()) return false
        if (size <= 0) return false
        if (!this.resolution.isValid) return false
        return true
    }

    override fun toString(): String {
        return "ImageSource(uri=$uri, originalUri=$originalUri, filename=$filename, resolution=$resolution, orientation=$orientation, rotation=$rotation, date=$date, size=$size, mediaStoreModel=$mediaStoreModel)"
    }

    /**
     * The write order must match createFromParcel exactly: uri, originalUri, filename, resolution,
     * orientation name, rotation, date, size, then the model.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(uri, flags)
            writeParcelable(originalUri, flags)
            writeString(filename)
            resolution.writeToParcel(out, flags)
            writeString(orientation.name)
            writeInt(rotation)
            writeLong(date)
            writeLong(size)

            // An int marker (0 for absent, 1 for present) precedes the optional model so that the
            // reader knows whether to parse one.
            if (mediaStoreModel == null) writeInt(0)
            else {
                writeInt(1)
                mediaStoreModel.writeToParcel(out, flags)
            }
        }
    }

    class ImageSourceCreator: Parcelable.Creator<ImageSource2> {

        /**
         * The !! operators throw when a Uri or the orientation name reads back as null, and
         * Orientation.valueOf throws for an unknown name.
         */
        override fun createFromParcel(parcel: Parcel): ImageSource2 {
            return ImageSource2(
                    uri = parcel.readParcelable<Uri>(ImageSource2::class.java.classLoader)!!,
                    originalUri = parcel.readParcelable<Uri>(ImageSource2::class.java.classLoader)!!,
                    filename = parcel.readString(),
                    resolution = Resolution.CREATOR.createFromParcel(parcel),
                    orientation = Orientation.valueOf(parcel.readString()!!),
                    rotation = parcel.readInt(),
                    date = parcel.readLong(),
                    size = parcel.readLong(),
                    mediaStoreModel = if (parcel.readInt() == 0) null else MediaStoreModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ImageSource2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ImageSourceCreator()

        /**
         * Returns null only when the model has no mediaId and no mediaStoreUri is given.
         */
        fun fromMediaStoreModel(mediaStoreModel: MediaStoreModel,
                                mediaStoreUri: Uri? = null): ImageSource2? {

            // The rotation is derived from the model's orientation value, and 90 or 270 swaps the
            // stored sides below.
            val rotation = ExifRotation.rotationOf(mediaStoreModel.orientation)
            val originalResolution = mediaStoreModel.resolution
            // dateTaken is the first choice, and null is mapped to 0 so the fallbacks below can
            // apply.
            var date = mediaStoreModel.dateTaken ?: 0
            val postRotationResolution = originalResolution.let { res ->
                when (rotation) {
                    // Rotated
                    90, 270 -> Resolution(res.height, res.width)
                    // Both 0 and 180 keep the original
                    else -> res
                }
            }
            val postRotationOrientation = when {
                postRotationResolution.height > postRotationResolution.width -> Orientation.PORTRAIT
                else -> Orientation.LANDSCAPE
            }

            // Both values are multiplied by 1000 before serving as fallbacks; for example,
            // dateAdded 1000 becomes 1000000.
            val dateAdded = (mediaStoreModel.dateAdded ?: 0) * 1000L
            val dateModified = (mediaStoreModel.dateModified ?: 0) * 1000L

            // Fallbacks apply only while date is still 0. With dateTaken null, dateAdded null and
            // dateModified 5, date ends as 5000.
            if (date != dateAdded && date == 0L) date = dateAdded
            if (date != dateModified && date == 0L) date = dateModified

            // A Uri built from mediaId wins over the passed mediaStoreUri, and if both are null
            // the function returns null.
            val media3Uri = mediaStoreModel.let { media ->
                media.mediaId?.let { id ->
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                }
            } ?: mediaStoreUri ?: return null

            // originalUri keeps the caller's Uri when one was passed. A null size becomes 0, which
            // makes isValid reject the result.
            return ImageSource2(
                uri = media3Uri,
                originalUri = mediaStoreUri ?: media3Uri,
                filename = mediaStoreModel.name,
                resolution = postRotationResolution,
                orientation = postRotationOrientation,
                rotation = rotation,
                date = date,
                size = mediaStoreModel.size ?: 0,
                mediaStoreModel = mediaStoreModel)
        }

    }
}

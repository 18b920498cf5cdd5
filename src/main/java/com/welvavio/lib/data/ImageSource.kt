package com.welvavio.lib.data

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.google.gson.annotations.SerializedName
import com.welvavio.lib.data.mediastore.MediaStoreModel
import java.io.Serializable
import utils.DefaultName
import utils.ExifOrientation
import utils.FileNames

/**
 * An image's identity and metadata.
 */
data class ImageSource(
    @SerializedName("uri")
    val uri: Uri,

    @SerializedName("original_uri")
    val originalUri: Uri = uri,

    @SerializedName("file_name")
    val filename: String? = null,

    @SerializedName("resolution")
    val resolution: ImageResolution = ImageResolution(0, 0),

    @SerializedName("orientation")
    val orientation: Orientation = Orientation.LANDSCAPE,

    @SerializedName("rotation")
    val rotation: Int = 0,

    @SerializedName("date")
    val date: Long = 0L,

    @SerializedName("size")
    val size: Long = 0L,

    @SerializedName("media_store")
    val mediaStoreModel: MediaStoreModel? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = ImageSourceCreator()

        private class ImageSourceCreator : Parcelable.Creator<ImageSource> {
            // Fields are read in exactly the order writeToParcel writes them. The non-null fields
            // fail with an exception if the parcel holds null; only mediaStoreModel may be null.
            override fun createFromParcel(parcel: android.os.Parcel) = ImageSource(
                uri = parcel.readParcelable(ImageSource::class.java.classLoader)!!,
                originalUri = parcel.readParcelable(ImageSource::class.java.classLoader)!!,
                filename = parcel.readString(),
                resolution = parcel.readParcelable(ImageSource::class.java.classLoader)!!,
                orientation = Orientation.valueOf(parcel.readString()!!),
                rotation = parcel.readInt(),
                date = parcel.readLong(),
                size = parcel.readLong(),
                mediaStoreModel = parcel.readParcelable(ImageSource::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ImageSource?> = arrayOfNulls(size)
        }

        /**
         * Builds an [ImageSource] from a [MediaStoreModel].
         * Swaps the resolution for a 90°/270° rotation, derives orientation, and uses the
         * MediaStore content URI, falling back to [selectedUri] when the model has no id.
         * Returns null when neither URI exists.
         * Dates are stored as epoch MILLISECONDS (converted from MediaStore's seconds).
         */
        fun fromMediaStore(
            model: MediaStoreModel,
            selectedUri: Uri? = null
        ): ImageSource? {
            // This rotation is stored on the result, and the resolution below is already swapped
            // for it.
            val rotation = ExifOrientation.rotationDegrees(model.orientation)

            var resolution = model.resolution
            var dateMs = model.dateTaken ?: 0L  // already millis
            // Seconds are scaled to milliseconds. For example, 1,000 s becomes 1,000,000 ms.
            val dateAddedMs = (model.dateAdded ?: 0L) * 1000L // seconds → millis
            val dateModifiedMs = (model.dateModified ?: 0L) * 1000L // seconds → millis

            // Swap width/height for display when a 90°/270° EXIF rotation is present
            if (rotation == 90 || rotation == 270) {
                // For example, 4000 x 3000 with rotation 90 becomes 3000 x 4000, which is then
                // portrait.
                resolution = ImageResolution(
                    width = resolution.height,
                    height = resolution.width
                )
            }

            // A square image counts as landscape, because isPortrait needs height strictly greater
            // than width.
            val orientation = if (resolution.isPortrait())
                Orientation.PORTRAIT
            else
                Orientation.LANDSCAPE

            // Fall back to the added date, then the modified date, when no date taken is set
            if (dateMs == 0L) dateMs = dateAddedMs
            // The date stays 0 only when date taken, added and modified are all absent or zero.
            if (dateMs == 0L) dateMs = dateModifiedMs

            val contentUri = model.mediaId
                ?.let { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it) }

            // The MediaStore id wins over selectedUri. The function returns null only when both
            // are missing.
            val uri = contentUri ?: selectedUri ?: return null

            return ImageSource(
                uri = uri,
                originalUri = selectedUri ?: uri,
                filename = model.name,
                resolution = resolution,
                orientation = orientation,
                rotation = rotation,
                date = dateMs,
                size = model.size ?: 0L,
                mediaStoreModel = model
            )
        }
    }

    /** A valid image must have a non-empty filename, positive size, and valid resolution. */
    fun isValid(): Boolean = !filename.isNullOrEmpty() && size > 0 && resolution.isValid()

    // --- Media store fields ---

    /** The media store model's display name, or null without a model. */
    val mediaStoreDisplayName: String? get() = mediaStoreModel?.displayName

    /** Constructs a content Uri from the MediaStore ID, or null if absent. */
    val mediaStoreUri: Uri?
        get() = mediaStoreModel?.mediaId?.let {
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
        }

    // --- Computed helpers ---

    /** Base name of [filename], or the default name when there is none. */
    val displayName: String get() = FileNames.baseName(filename) ?: DefaultName.get()

    /** Returns the name resolved from [filename], or [defaultName] when there is none. */
    fun getFileNameOrDefault(defaultName: String): String =
        FileNames.fileNameOf(filename) ?: defaultName

    // --- Orientation normalization ---

    /**
     * Returns a copy whose width and height are swapped for a 90°/270° rotation,
     * with the orientation derived from the resulting resolution.
     */
    fun normalized(): ImageSource {
        // This is not idempotent: every call swaps again for 90/270. A source built by
        // fromMediaStore is already swapped, so calling this on it restores the raw order.
        val normalized = if (rotation == 90 || rotation == 270) {
            resolution.copy(width = resolution.height, height = resolution.width)
        } else {
            resolution
        }
        // Square resolutions give LANDSCAPE.
        val correctedOrientation = if (normalized.isPortrait()) {
            Orientation.PORTRAIT
        } else {
            Orientation.LANDSCAPE
        }
        return copy(
            resolution = normalized,
            orientation = correctedOrientation
        )
    }

    /**
     * The write order must match ImageSourceCreator.createFromParcel.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeParcelable(originalUri, flags)
        dest.writeString(filename)
        dest.writeParcelable(resolution, flags)
        // Written by name and read back with valueOf, so the enum constant names must stay
        // unchanged for parceled data to read back.
        dest.writeString(orientation.name)
        dest.writeInt(rotation)
        dest.writeLong(date)
        dest.writeLong(size)
        // May be null. The creator reads it without a null check.
        dest.writeParcelable(mediaStoreModel, flags)
    }

    override fun describeContents(): Int = 0
}

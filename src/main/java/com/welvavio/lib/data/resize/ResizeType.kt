package com.welvavio.lib.data.resize

import android.os.Parcel
import android.os.Parcelable
import com.welvavio.lib.data.ImageResolution
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import settings.ResizeSettings

/**
 * The different options to resize an image.
 */
sealed class ResizeType : Parcelable, ResizeSettings {

	/**
	 * Options to resize with a fixed resolution e.g. 1080x720.
	 *
	 * @property width The width which should be set for the image.
	 * @property height The height which should be set for the image.
	 * @property keepAspectRatio Whether the aspect ratio of the original image should be kept.
	 */
	@Parcelize
	data class Resolution(
			val width: Int,
			val height: Int,
			val keepAspectRatio: Boolean,
			val quality: Int,
			override val autoSave: Boolean
	) : ResizeType() {

		override val qualityLevel: Int
            get() = quality
	}

	/**
	 * Resize by reducing the file size / resolution by a percentage.
	 *
	 * @property percentage The percentage by which to reduce the image.
	 */
	@Parcelize
	data class Percentage(
			val percentage: Int,
			val quality: Int,
			override val autoSave: Boolean
	) : ResizeType() {

		override val qualityLevel: Int
            get() = quality
	}

	/**
	 * Resize to a target file size.
	 *
	 * @property fileSizeBytes The max size the output files should have in total in bytes.
	 *
	 * @property qualityLevel The quality of the image, fixed at 100.
	 * @property resolution Optional resolution of the output image.
	 * @property sizeLimit The max size a single output file can have.
	 */
	@Parcelize
	data class FileSize(
			val fileSizeBytes: Long,
			override val autoSave: Boolean
	) : ResizeType() {

		override val qualityLevel = 100

		var resolution: ImageResolution? = null
			private set
		var sizeLimit: Long? = null
			private set

		/**
		 * A null argument keeps the current value, so this overload cannot reset resolution or
		 * sizeLimit to null.
		 */
		fun copy(
				fileSizeBytes: Long? = null,
				autoSave: Boolean? = null,
				resolution: ImageResolution? = null,
				sizeLimit: Long? = null
		): FileSize {
			// With non-null arguments this resolves to the more specific generated data-class
			// copy, so it does not recurse into this overload.
			val copy = this.copy(
                fileSizeBytes = fileSizeBytes ?: this.fileSizeBytes,
			    autoSave = autoSave ?: this.autoSave
			)
			copy.resolution = resolution ?: this.resolution
			copy.sizeLimit = sizeLimit ?: this.sizeLimit
			return copy
		}

		/** Parcelize writes only the constructor's properties, so resolution and sizeLimit go here too. */
		companion object : Parceler<FileSize> {
			override fun FileSize.write(parcel: Parcel, flags: Int) {
				parcel.writeLong(fileSizeBytes)
				parcel.writeInt(if (autoSave) 1 else 0)
				parcel.writeParcelable(resolution, flags)
				parcel.writeValue(sizeLimit)
			}

			override fun create(parcel: Parcel) = FileSize(parcel.readLong(), parcel.readInt() != 0).apply {
				resolution = parcel.readParcelable(ImageResolution::class.java.classLoader)
				sizeLimit = parcel.readValue(null) as Long?
			}
		}
	}

	@Parcelize
	data class ResolutionAndFileSize(
			val width: Int?,
			val height: Int?,
			val fileSizeBytes: Long,
			val keepAspectRatio: Boolean,
			override val autoSave: Boolean
	) : ResizeType() {

		/**
		 * qualityLevel always returns -1 here. The quality set through copy is held separately and
		 * does not change it.
		 */
		private val defaultQuality = -1

		override val qualityLevel: Int
            get() = defaultQuality

		var quality: Int? = null
			private set
		var sizeLimit: Long? = null
			private set

		/**
		 * @return True if the [width] & [height] exists, else false.
		 */
		fun hasResolution() = this.width != null && this.height != null

		/**
		 * A null argument keeps the current value, so width and height cannot be cleared. Once
		 * both are set, hasResolution stays true on every copy.
		 */
		fun copy(
				width: Int? = null,
				height: Int? = null,
				fileSizeBytes: Long? = null,
				keepAspectRatio: Boolean? = null,
				autoSave: Boolean? = null,
				quality: Int? = null,
				sizeLimit: Long? = null
		): ResolutionAndFileSize {
			val copy = this.copy(
                width = width ?: this.width,
                height = height ?: this.height,
                fileSizeBytes = fileSizeBytes ?: this.fileSizeBytes,
                keepAspectRatio = keepAspectRatio ?: this.keepAspectRatio,
                autoSave = autoSave ?: this.autoSave,
			)
			copy.quality = quality ?: this.quality
			copy.sizeLimit = sizeLimit ?: this.sizeLimit
			return copy
		}

		/** Parcelize writes only the constructor's properties, so quality and sizeLimit go here too. */
		companion object : Parceler<ResolutionAndFileSize> {
			override fun ResolutionAndFileSize.write(parcel: Parcel, flags: Int) {
				parcel.writeValue(width)
				parcel.writeValue(height)
				parcel.writeLong(fileSizeBytes)
				parcel.writeInt(if (keepAspectRatio) 1 else 0)
				parcel.writeInt(if (autoSave) 1 else 0)
				parcel.writeValue(quality)
				parcel.writeValue(sizeLimit)
			}

			override fun create(parcel: Parcel) = ResolutionAndFileSize(
					parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readLong(),
					parcel.readInt() != 0, parcel.readInt() != 0
			).apply {
				quality = parcel.readValue(null) as Int?
				sizeLimit = parcel.readValue(null) as Long?
			}
		}
	}
}

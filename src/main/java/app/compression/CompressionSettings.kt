/*
 * Describes the compression requests that can travel between Android components as Parcelables, in
 * four variants that aim at target dimensions, a byte size, both, or a percentage. Every variant
 * overrides quality and autoSave from CompressionOptions, so callers can read those without
 * checking which variant they hold.
 */
package app.compression

import android.os.Parcelable
import com.facebook.bolts.nUSa.QtfPqqx
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class CompressionSettings : Parcelable, CompressionOptions {
    @Parcelize
    data class ResolutionAndFileSize(
        val width: Int?,
        val height: Int?,
        val fileSizeBytes: Long,
        val fitMode: ImageEffect,
        override val quality: Int,
        override val autoSave: Boolean,
    ) : CompressionSettings() {
        /**
         * True only when both width and height are non-null; one side alone counts as having no
         * resolution.
         */
        val hasResolution: Boolean
            get() = width != null && height != null
    }

    @Parcelize
    data class Resolution(
        val width: Int,
        val height: Int,
        val fitMode: ImageEffect,
        override val quality: Int,
        override val autoSave: Boolean,
    ) : CompressionSettings()

    @Parcelize
    data class FileSize(
        val fileSizeBytes: Long,
        override val quality: Int = 100,
        override val autoSave: Boolean = false,
    ) : CompressionSettings() {
        override fun toString(): String =
            "FileSize(fileSizeBytes=$fileSizeBytes, quality=$quality, autoSave=$autoSave" + QtfPqqx.ZZgVfpMERBHyVOB
    }

    @Parcelize
    data class Percentage(
        val percentage: Int,
        override val quality: Int,
        override val autoSave: Boolean,
    ) : CompressionSettings()
}

package app.compress

import android.os.Parcelable
import app.compression.CompressionSettings
import kotlinx.parcelize.Parcelize

/**
 * The settings of one compression job and whether its results are saved without review.
 */
@Parcelize
data class CompressorRequest(
    val settings: CompressionSettings,
    val autoSave: Boolean,
) : Parcelable {
    fun withSettings(settings: CompressionSettings, autoSave: Boolean) =
        copy(settings = settings, autoSave = autoSave)

    fun hasAutoSave() = autoSave
}

package app.logging

import app.compression.CompressionSettings

/**
 * Get the storage key for this compression settings type.
 * @param autoSave selects the key variant with the "_c" suffix
 */
fun CompressionSettings.toStorageKey(autoSave: Boolean): String =
    when (this) {
        is CompressionSettings.Resolution -> if (autoSave) "res_c" else "res"
        is CompressionSettings.FileSize -> if (autoSave) "fs_c" else "fs"
        is CompressionSettings.Percentage -> if (autoSave) "per_c" else "per"
        is CompressionSettings.ResolutionAndFileSize -> if (autoSave) "res_fs_c" else "res_fs"
    }

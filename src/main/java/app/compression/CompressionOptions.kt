package app.compression

/**
 * Quality and auto-save flag shared by every compression setting.
 */
interface CompressionOptions {
    val quality: Int
    val autoSave: Boolean
    val isAutoSave: Boolean
        get() = autoSave
}

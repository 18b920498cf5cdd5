package app.dialog.config

/**
 * A dialog's progress bar: indeterminate, or at progress of max.
 */
data class ProgressConfig(
    val isIndeterminate: Boolean,
    val progress: Int = 0,
    val max: Int = 100,
)

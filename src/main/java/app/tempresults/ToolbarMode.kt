package app.tempresults

/**
 * What the toolbar shows: nothing, a running job, or a result waiting for review.
 */
enum class ToolbarMode {
    None,
    InProgress,
    PendingResult,
}

package app.media

import androidx.documentfile.provider.DocumentFile as a_2

/**
 * The child list and resolved path may be null, so callers must handle both being absent.
 */
data class DocumentFileWrapper (
    val docFile: a_2,
    val parentDocFile: a_2,
    val childrenOfParentFolder: List<a_2>?,
    val resolvedPath: String?,
)

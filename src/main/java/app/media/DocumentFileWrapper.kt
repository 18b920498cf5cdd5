/*
 * Groups a DocumentFile with a second DocumentFile held as its parent, an optional list of that
 * parent's children and an optional path string.
 */
package app.media

import androidx.documentfile.provider.DocumentFile

data class DocumentFileWrapper (
    val docFile: DocumentFile,
    val parentDocFile: DocumentFile,
    val childrenOfParentFolder: List<DocumentFile>?,
    val resolvedPath: String?,
)

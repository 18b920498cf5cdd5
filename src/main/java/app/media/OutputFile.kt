package app.media

import androidx.documentfile.provider.DocumentFile
import app.output.OutputFolder as FolderSource

/**
 * Pairs the document with its output folder. isTmp marks a temporary file.
 */
data class OutputFile(
        val docFile: DocumentFile,
        val outputFolder: FolderSource,
        val isTmp: Boolean
)

package app.media

import androidx.documentfile.provider.DocumentFile
import app.output.OutputFolder

/**
 * Pairs the document with its output folder. isTmp marks a temporary file.
 */
data class OutputFile(
        val docFile: DocumentFile,
        val outputFolder: OutputFolder,
        val isTmp: Boolean
)

package app.media

import androidx.documentfile.provider.DocumentFile as a_2
import app.output.OutputFolder as FolderSource

/**
 * Pairs the document with its output folder. isTmp marks a temporary file.
 */
data class OutputFile(
        val docFile: a_2,
        val outputFolder: FolderSource,
        val isTmp: Boolean
)

package app.media

import R.a_2

/**
 * Pairs the document with its output folder. isTmp marks a temporary file.
 */
data class OutputFile(
        val docFile: a_2,
        val outputFolder: FolderSource,
        val isTmp: Boolean
)

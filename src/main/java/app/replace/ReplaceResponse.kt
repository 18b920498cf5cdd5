/*
 * Carries the document file that results from a replacement, which may be null.
 */
package app.replace

import androidx.documentfile.provider.DocumentFile

data class ReplaceResponse(val docFile: DocumentFile?)

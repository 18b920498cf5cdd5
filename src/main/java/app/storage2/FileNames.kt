/*
 * Strips reserved characters from file names and shortens or tests them against a character-count
 * limit, default 150.
 */
package app.storage2

internal object FileNames {
    fun sanitizeFileName(name: String): String {
        val invalidChars = listOf("|", "\\", "?", "*", "<", "\"", ":", ">", "+", "/", "'")
        var returnStr = name
        for (elem in invalidChars) {
            // Each character is removed, not replaced, so a:b?.jpg becomes ab.jpg; trim runs last.
            returnStr = returnStr.replace(elem, "")
        }
        return returnStr.trim()
    }

    fun takeLast(
        filename: String,
        byteSize: Int = 150,
    ): String {
        if (filename.length < byteSize) return filename

        return filename.substring(filename.length - byteSize, filename.length)
    }

    fun takeFirst(
        filename: String,
        byteSize: Int = 150,
    ): String = filename.take(byteSize)

    fun isLongerThan(
        filename: String,
        byteSize: Int = 150,
    ): Boolean = filename.length > byteSize
}

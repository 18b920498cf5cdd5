/*
 * Both helpers take the text after the last '/' and split off what follows its last dot.
 */
package app.util

object FileNames {
    /**
     * The regex matches only the final dot before non-dot characters. So "a.tar.gz" gives "gz",
     * "a." gives "", and ".bashrc" gives "bashrc". The result is lowercased.
     */
    fun getExtension(filePath: String): String {
        // Extract the last part of the file path
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1).lowercase()
        // Split by the last dot
        val parts = fileName.split("\\.(?=[^\\.]+\$)".toRegex())
        // Return the second part if it exists
        return if (parts.size < 2) "" else parts[1]
    }

    fun getFileNameWithoutExtension(filePath: String): String {
        // Extract the file name without extension
        var fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        // A dot at index 0 is not treated as a separator, so ".bashrc" stays whole.
        val dotIndex = fileName.lastIndexOf('.')

        // Remove extension if dot exists and is not the first character
        if (dotIndex > 0) {
            fileName = fileName.substring(0, dotIndex)
        }

        return fileName
    }
}

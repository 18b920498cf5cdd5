/*
 * Derives pieces of file paths: name, extension, parent, and an SD card style volume id from the
 * second segment, plus a rewrite of removable volume paths to storage/<uuid>. Helpers return null
 * rather than an empty result.
 */
package app.storage2

import android.content.Context
import android.os.storage.StorageManager
import java.util.Locale
import java.util.regex.Pattern

internal object DisplayNames {
    fun resolveVolumePath(context: Context, path: String): String {
        // Only a mounted, non-primary, removable volume with a uuid whose path prefixes the input
        // is used; /mnt/sd1/a.jpg on volume /mnt/sd1 with uuid AB12-CD34 becomes
        // storage/AB12-CD34/a.jpg, with no leading slash.
        if (!ExternalStorageState.hasVolumeList()) return path
        val volumes = context.getSystemService(Context.STORAGE_SERVICE).let { it as StorageManager }.listVolumes()
        for (volume in volumes.filter { it.getState == StorageVolumeData.VolumeState.MOUNTED }
            .filter { !it.isPrimary && it.isRemovable && it.uuid != null }
            .filter { path.startsWith(it.path) }
        ) {
            return path.replaceFirst(volume.path, "storage/${volume.uuid}")
        }
        return path
    }

    fun getFileExtension(path: String?): String? {
        if (path == null) return null
        val filePath = path.substring(path.lastIndexOf("/") + 1)
        // The split happens only at the last dot, so a.tar.GZ gives extension gz; a dotless name
        // gives null.
        val sections = filePath.lowercase(Locale.ROOT).split("\\.(?=[^\\.]+$)".toRegex())
        return if (sections.size < 2) {
            null
        } else sections[1]
    }

    fun getFileNameWithoutExtension(path: String?): String? {
        if (path == null) return null
        val filePath = path.substring(path.lastIndexOf("/") + 1)
        // A dotless name comes back whole, and a path ending in a slash gives an empty string.
        val sections = filePath.split("\\.(?=[^\\.]+$)".toRegex())
        return if (sections.isEmpty()) {
            null
        } else {
            sections[0]
        }
    }

    fun getFileName(path: String?): String? {
        if (path == null) return null
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        return if (fileName.isEmpty()) {
            null
        } else {
            fileName
        }
    }

    fun getVolumeUuid(path: String): String? {
        // Empty pieces from the leading slash are dropped, so /storage/AB12-CD34/x tests
        // AB12-CD34; find() accepts the pattern anywhere in that piece and the whole piece is
        // returned.
        val sections = path.split("/").filter { it.isNotEmpty() }
        if (sections.size < 2) return null

        // SD 카드 볼륨 ID 형식 (XXXX-XXXX)
        return if (Pattern.compile("[A-Z0-9]{4}-[A-Z0-9]{4}").matcher(sections[1]).find()) {
            sections[1]
        } else {
            null
        }
    }

    fun isVideoFile(path: String?): Boolean {
        val videoExtensions = arrayOf("mp4", "3gp", "avi", "mov", "wmv", "mkv", "flv")
        return if (path == null || path.isEmpty()) {
            false
        } else {
            val extension = getFileExtension(path) ?: return false
            videoExtensions.contains(extension)
        }
    }

    fun hasVolumeUuid(path: String): Boolean {
        return getVolumeUuid(path) != null
    }

    fun getParentPath(path: String?): String? {
        if (path == null) return null
        val lastSlashIndex = path.lastIndexOf("/")
        // No slash, or only a leading one as in /a, means there is no parent.
        if (lastSlashIndex < 0) return null

        val parentPath = path.substring(0, lastSlashIndex)
        return if (parentPath.isEmpty()) {
            null
        } else {
            parentPath
        }
    }

    /**
     * A MediaStore item still being written carries a ".pending-" name until it is published, as
     * a screenshot does right after it is taken.
     */
    fun isPlaceholder(nameOrPath: String?): Boolean =
        getFileName(nameOrPath)?.startsWith(".pending-") == true

    /** HEIC and HEIF images, by the extension of the name. */
    fun isHeic(name: String?): Boolean = getFileExtension(name) in setOf("heic", "heif")

    /** The folder part of the path, everything before its last piece. */
    fun getFirstPathSegment(path: String?): String? = getParentPath(path)

    /** For callers that reach the object as DisplayNames.instance. */
    val instance: DisplayNames get() = this

    /** The root of the volume that holds the path, when that volume has its own id (an SD card). */
    fun getRootPath(context: Context, path: String): String? = getVolumeRootPath("/" + resolveVolumePath(context, path).trimStart('/'))

    /** No root of its own: the path is on the primary storage that the media permission covers. */
    fun isRootTreeUri(rootPath: String?): Boolean = rootPath == null

    fun getVolumeRootPath(path: String?): String? {
        if (path == null || !hasVolumeUuid(path)) return null
        // hasVolumeUuid already required two pieces; /storage/AB12-CD34/DCIM gives
        // /storage/AB12-CD34.
        val sections = path.split("/").filter { it.isNotEmpty() }
        val pathPrefix = sections.subList(0, 2).joinToString("/")
        return "/$pathPrefix"
    }
}

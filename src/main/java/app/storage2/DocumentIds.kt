/*
 * Document id of a storage path, as the external storage provider names it: the volume, a colon,
 * then the path inside the volume.
 */
package app.storage2

internal object DocumentIds {
    private const val PRIMARY_ROOT = "storage/emulated/0"

    /**
     * "/storage/emulated/0/DCIM/a" gives "primary:DCIM/a", "/storage/AB12-CD34/x" gives
     * "AB12-CD34:x", and any other path counts as relative to the primary volume ("DCIM" gives
     * "primary:DCIM").
     */
    fun toDocumentId(path: String): String {
        val trimmed = path.trim('/')
        return when {
            trimmed == PRIMARY_ROOT || trimmed.startsWith("$PRIMARY_ROOT/") ->
                "primary:" + trimmed.removePrefix(PRIMARY_ROOT).trimStart('/')
            trimmed.startsWith("storage/") -> trimmed.removePrefix("storage/").let {
                it.substringBefore('/') + ":" + it.substringAfter('/', "")
            }
            else -> "primary:$trimmed"
        }
    }
}

/*
 * Holds one volume's fields as read by listVolumes, with its raw state string exposed only as a
 * VolumeState.
 */
package app.storage2

@Suppress("ktlint:standard:property-naming")
internal data class StorageVolumeData(
    val path: String,
    val uuid: String?,
    val isPrimary: Boolean,
    val isRemovable: Boolean,
    val isEmulated: Boolean,
    private val state: String,
) {
    enum class VolumeState {
        MOUNTED, REMOVED, UNKNOWN
    }

    /**
     * Only the exact strings mounted and removed are mapped; any other state reads as UNKNOWN.
     */
    val getState: VolumeState
        get() = when (state) {
            "mounted" -> VolumeState.MOUNTED
            "removed" -> VolumeState.REMOVED
            else -> VolumeState.UNKNOWN
        }
}

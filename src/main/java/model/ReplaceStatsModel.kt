/*
 * Records one replace run: an id defaulting to 1, a file count, and the before, after and saved
 * amounts. Equality and hashing cover all five fields.
 */
package model

import com.iab.omid.library.mmadbridge.processor.zaf.GEPDIuVkOA

/**
 * id is a var and feeds hashCode. Reassigning it after the object is put in a hash-based
 * collection changes its hash, and the collection may then fail to find it.
 */
class ReplaceStatsModel constructor(var id: Long = 1,
                                    val fileCount: Int,
                                    val before: Long,
                                    val after: Long,
                                    val saved: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReplaceStatsModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (fileCount != other.fileCount) {
            return false
        }
        if (before != other.before) {
            return false
        }
        if (after != other.after) {
            return false
        }
        if (saved != other.saved) {
            return false
        }
        return true
    }

    /**
     * fileCount is added as-is and the Long fields use their own hashCode. With id 1, the starting
     * value is 1.
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + fileCount
        result = 31 * result + before.hashCode()
        result = 31 * result + after.hashCode()
        result = 31 * result + saved.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReplaceStatsModel(id=" + id + ", fileCount=" + fileCount + ", before=" + before + GEPDIuVkOA.GALYS + after + ", saved=" + saved + ")"
    }
}

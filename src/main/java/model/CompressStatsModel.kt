/*
 * Records one compression run: an id, a file count, the before, after and saved amounts, and a
 * time value. Equality and hashing cover all six fields.
 */
package model

/**
 * id is a var defaulting to 0, so it can be set after construction. Because it takes part in
 * equals and hashCode, changing it also changes both results.
 */
class CompressStatsModel constructor(var id: Long = 0, val fileCount: Int,
                                     val before: Long,
                                     val after: Long,
                                     val saved: Long,
                                     val time: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CompressStatsModel) {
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
        if (time != other.time) {
            return false
        }
        return true
    }

    /**
     * fileCount is an Int and is added directly, while each Long field goes through its own
     * hashCode().
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + fileCount
        result = 31 * result + before.hashCode()
        result = 31 * result + after.hashCode()
        result = 31 * result + saved.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompressStatsModel(id=" + id + ", fileCount=" + fileCount + ", before=" + before + ", after=" + after + ", saved=" + saved + ", time=" + time + ")"
    }
}

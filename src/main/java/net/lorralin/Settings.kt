/*
 * Stores up to ten integer settings in an array indexed by id, with a bit mask that records which
 * ids hold a stored value. Getters check the id's mask bit before reading the array, and fall back
 * to a fixed default when the bit is clear. merge copies only the other object's stored ids over
 * this one's and keeps the rest.
 */
package net.lorralin

class Settings {
    /** Bit n is set once a value for id n has been stored in [values]. */
    private var presentFlags = 0
    private val values = IntArray(10)
    /**
     * Storing the same id twice leaves the count unchanged, because its bit is only OR-ed into the
     * mask.
     */
    val size: Int
        get() = Integer.bitCount(presentFlags)

    /**
     * Reads the raw slot even when the id is unset, giving 0 then; an id outside 0..9 throws
     * ArrayIndexOutOfBoundsException.
     */
    operator fun get(id: Int): Int = values[id]

    val headerTableSize: Int
        get() {
            val bit = 1 shl 1
            return if (presentFlags and bit != 0) values[1] else -1
        }

    val maxFrameSize: Int
        get() {
            val bit = 1 shl 7
            // With no stored value for id 7, the result is 0xffff (65535).
            return if (presentFlags and bit != 0) values[7] else 0xffff
        }

    fun getMaxConcurrentStreams(): Int {
        val bit = 1 shl SETTINGS_MAX_CONCURRENT_STREAMS
        return if (presentFlags and bit != 0) values[SETTINGS_MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
    }

    fun getMaxHeaderListSize(defaultValue: Int): Int {
        val bit = 1 shl 6
        return if (presentFlags and bit != 0) values[6] else defaultValue
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    /**
     * Returns this so calls can be chained; an id outside 0..9 is dropped without error.
     */
    fun set(id: Int, value: Int): Settings {
        if (id in values.indices) {
            values[id] = value
            presentFlags = presentFlags or (1 shl id)
        }
        return this
    }

    fun merge(other: Settings) {
        // For example, if other holds only id 4 = 100, only values[4] and its bit change here.
        for (i in 0 until Settings.COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    companion object {
        const val COUNT = 10

        /** Sender's maximum number of concurrent streams. */
        const val SETTINGS_MAX_CONCURRENT_STREAMS = 4
    }
}

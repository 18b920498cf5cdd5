package random

import java.io.Serializable

/**
 * Base class for random number generators.
 */
public abstract class RandomSource {

    /**
     * Returns a random integer made of [bitCount] random bits.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random 32-bit integer value.
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random integer value bounded by [until].
     */
    abstract fun nextIntBounded(until: Int): Int

    /**
     * Returns a random 64-bit long value.
     */
    abstract fun nextRawLong(): Long

    /**
     * Returns a random 64-bit long value in the range 0 (inclusive) to [until] (exclusive).
     */
    open fun nextLongBounded(until: Long): Long =
        nextLongRange(0, until)

    /**
     * Returns a random 64-bit long value in the specified [from] (inclusive) to [until] (exclusive) range.
     */
    open fun nextLongRange(from: Long, until: Long): Long =
        run {
            RandomBounds.checkRangeBounds(from, until)
            val n = until - from
            if (n > 0) {
                val r =
                    if (-n and n == n) { // Fast path for power of two.
                        val lo = n.toInt()
                        val hi = (n ushr 32).toInt()
                        if (lo != 0) {
                            // n = 2^k with k < 32 needs k random bits; masking with 0xffffffffL
                            // stops sign extension into the upper half.
                            nextBits(RandomBounds.log2(lo)).toLong() and 0xffffffffL
                        } else {
                            when (hi) {
                                // n = 2^32 is covered exactly by one unsigned 32-bit draw, 0 to
                                // 4294967295.
                                1 -> nextInt().toLong() and 0xffffffffL
                                else -> (nextBits(RandomBounds.log2(hi)).toLong() shl 32) + (nextInt().toLong() and 0xffffffffL)
                            }
                        }
                    } else {
                        // Rejection sampling over unsigned 63-bit values to avoid modulo bias
                        var bits: Long
                        var mod: Long
                        do {
                            // Shifting right by one leaves 0 to 2^63 - 1, so the remainder is
                            // never negative.
                            bits = nextRawLong() ushr 1
                            mod = bits % n
                        } while (bits - mod + (n - 1) < 0)
                        mod
                    }
                from + r
            } else {
                // The range size overflows a Long: draw raw values until one falls inside the range.
                var rnd: Long
                // Here the range holds over half of all longs, so each draw is accepted with
                // probability above one half and fewer than two draws are expected.
                do {
                    rnd = nextRawLong()
                } while (from > rnd || rnd >= until)
                rnd
            }
        }


    /**
     * The companion is itself a RandomSource, and every call forwards to defaultInstance.
     */
    public companion object Companion : RandomSource(), Serializable {

        /**
         * Platform default instance that all calls are delegated to.
         */
        private val defaultInstance = Y7.b_2.a.b()

        /**
         * Serialization writes SerializedForm instead of the companion's state.
         */
        private fun writeReplace(): Any = SerializedForm

        override fun nextBits(bitCount: Int): Int =
            defaultInstance.nextBits(bitCount)

        override fun nextInt(): Int =
            defaultInstance.nextInt()

        override fun nextIntBounded(until: Int): Int =
            defaultInstance.nextIntBounded(until)

        override fun nextRawLong(): Long =
            defaultInstance.nextRawLong()

        override fun nextLongBounded(until: Long): Long =
            defaultInstance.nextLongBounded(until)

        override fun nextLongRange(from: Long, until: Long): Long =
            defaultInstance.nextLongRange(from, until)
    }


    private object SerializedForm : Serializable {
        /**
         * Deserializing resolves back to the single companion instance, so no second copy appears.
         */
        private fun readResolve(): Any = RandomSource.Companion
    }
}

/*
 * The ordering is built from two comparators: ValueComparator ranks entries by descending count,
 * and KeyTieBreakComparator falls back to descending Resolution order when counts are equal.
 * pickBestResolution normalizes each entry, tallies the results in a linked map, and sorts the
 * entries once with that chain to take the head.
 */
package app.util

import app.media.Resolution

/**
 * Selects a representative resolution from a list of image resolutions.
 *
 * Every resolution is brought into the orientation form chosen by whether
 * tall or wide resolutions are the majority, the normalized resolutions are
 * counted, and the most frequent one is returned. Ties in frequency go to the
 * greater resolution.
 */
object ResolutionPicker {

    // MARK: - Comparators

    private class ValueComparator : Comparator<Map.Entry<Resolution, Int>> {
        /**
         * The arguments are swapped so that higher counts sort first.
         */
        override fun compare(a: Map.Entry<Resolution, Int>, b: Map.Entry<Resolution, Int>): Int =
            compareValues(b.value, a.value) // Descending by count
    }

    // Tie-breaker comparator: prefers the greater resolution
    private class KeyTieBreakComparator(
        private val comparator: Comparator<Map.Entry<Resolution, Int>>
    ) : Comparator<Map.Entry<Resolution, Int>> {
        override fun compare(a: Map.Entry<Resolution, Int>, b: Map.Entry<Resolution, Int>): Int {
            val byCount = comparator.compare(a, b)
            if (byCount != 0) return byCount

            // The swapped arguments put the greater Resolution first. This relies on Resolution's
            // natural ordering.
            return compareValues(b.key, a.key)
        }
    }

    // MARK: - Public API

    /**
     * Returns the most representative resolution from the list,
     * preferring a consistent (mostly landscape or mostly portrait) orientation.
     */
    fun pickBestResolution(resolutions: List<Resolution>): Resolution {
        // Edge cases
        if (resolutions.isEmpty()) return Resolution(0, 0)
        // A single entry is returned exactly as given, without any orientation normalization.
        if (resolutions.size == 1) resolutions.firstOrNull()?.let { return it }

        // Count how many resolutions are tall vs wide
        val tallCount = resolutions.count { it.isTall }
        // Every resolution that is not tall counts as wide.
        val wideCount = resolutions.size - tallCount

        // Group by normalized resolution (portrait vs landscape)
        val frequencies = linkedMapOf<Resolution, Int>()
        resolutions.forEach { res ->
            // Choose orientation based on majority; then apply the preferred form
            val key = if (tallCount >= wideCount) {
                res.asPortrait()    // prefer portrait form when tall is at least half
            } else {
                res.asLandscape()   // prefer landscape form otherwise
            }
            // If normalization gives A three times and B once, A wins. If both appear twice, the
            // sort returns whichever is greater.
            frequencies[key] = (frequencies[key] ?: 0) + 1
        }

        // Find the most common normalized resolution with tie-breaks
        return frequencies.entries
            .sortedWith(KeyTieBreakComparator(ValueComparator()))
            .first()
            .key
    }
}

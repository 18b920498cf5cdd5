/*
 * Holds the rules for naming output files: a prefix, a suffix, a fallback name, a naming type and
 * a copy mask. DefaultNames supplies the default for each.
 */
package app.rename.model

import app.storage2.DefaultNames

data class NameFormat(
    val prefix: String = DefaultNames.defaultPrefix(),
    val suffix: String = DefaultNames.defaultSuffix(),
    val defaultName: String = DefaultNames.defaultName(),
    val type: NameType = NameType.GENERATED,
    val copyMask: CopyMask = CopyMask.BRACKET
) {
    enum class NameType {
        GENERATED,
        GENERATED_RESOLUTION,
        ORIGINAL,
        ORIGINAL_RESOLUTION,
        ORIGINAL_SUFFIX,
        ORIGINAL_SUFFIX_RESOLUTION
    }

    enum class CopyMask {
        BRACKET, // (2)
        FLOOR    //_2
    }

    /**
     * For example, copy number 2 gives "(2)" under BRACKET and "_2" under FLOOR.
     */
    fun formatIndex(i: Int): String {
        return when (copyMask) {
            CopyMask.BRACKET -> "($i)"
            CopyMask.FLOOR -> "_$i"
        }
    }
}

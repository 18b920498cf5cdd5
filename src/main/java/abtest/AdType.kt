package abtest

/**
 * The variant of an experiment that remote config assigns, e.g. of the premium feature dialog.
 */
enum class AdType {
    A, B, C;

    companion object {
        /**
         * An unknown or empty name gives A.
         */
        fun parse(name: String): AdType = values().firstOrNull { it.name.equals(name.trim(), ignoreCase = true) } ?: A
    }
}

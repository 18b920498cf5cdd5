package picker

/**
 * Whether the picker returns one photo or several.
 */
enum class Orientation {
    Single,
    Multi
}

/*
 * The ways to compress that the compress mode screen offers; each opens its settings screen.
 */
package aldetor

enum class CompressType {
    SMALLER,
    FILE_SIZE,
    QUALITY,
    RESOLUTION_QUALITY,
}

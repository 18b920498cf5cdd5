/*
 * How much of the device's media the app may read: all of it, only what the user picked, or none.
 */
package app.media.permission

enum class AccessLevel {
    FULL,
    PARTIAL,
    NONE
}

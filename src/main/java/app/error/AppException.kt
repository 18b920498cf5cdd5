/*
 * Defines AppException, a Throwable built from a message string.
 */
package app.error

class AppException(message: String): Throwable(message)

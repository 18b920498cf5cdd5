/*
 * Gives a throwable's message, or its toString when the message is null.
 */
package app.logging

object ThrowableMessages {
    fun Throwable.describe(): String = this.message ?: this.toString()
}

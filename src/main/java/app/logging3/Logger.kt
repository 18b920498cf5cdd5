/*
 * Filters messages by a minimum level set at construction. Only messages at or above that level
 * reach the subclass's log, and debug, info and error all use the same comparison as isEnabledFor.
 */
package app.logging3

import org.koin.core.logger.Level as LogLevel

internal abstract class Logger(level: LogLevel) {

    private var minLevel = level
    val level: LogLevel get() = minLevel

    abstract fun log(level: LogLevel, msg: String)

    private fun isLevelEnabled(level: LogLevel): Boolean = minLevel <= level

    private fun logIfEnabled(level: LogLevel, msg: String) {
        if (isLevelEnabled(level)) {
            log(level = level, msg = msg)
        }
    }

    fun isEnabledFor(lvl: LogLevel): Boolean = minLevel <= lvl

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

}

/*
 * Logs the signals of one operation through Timber under a fixed tag, each line starting with the
 * operation's name. Stream events (subscribe, complete, error, dispose) are logged at the event
 * level; emitted items only once an item level is set. A level counts up from Log.VERBOSE (0).
 */
package app.logging2

import android.util.Log
import timber.log.Timber

class TaggedLogger(
    private val tag: String,
    private val name: String
) : StreamLogger {
    private var eventLogLevel: Int = Log.DEBUG - Log.VERBOSE
    private var itemLogLevel: Int? = null

    fun setEventLogLevel(level: Int) {
        eventLogLevel = level
    }

    fun setItemLogLevel(level: Int) {
        itemLogLevel = level
    }

    private fun log(level: Int?, message: String, error: Throwable? = null) {
        if (level == null) return
        Timber.tag(tag).log(Log.VERBOSE + level, error, "%s: %s", name, message)
    }

    override fun onSubscribe(subscription: Any) = log(eventLogLevel, "subscribe")

    override fun onNext(value: String) = log(itemLogLevel, "next $value")

    override fun onSuccess(value: String) = log(itemLogLevel ?: eventLogLevel, "success $value")

    override fun onComplete() = log(eventLogLevel, "complete")

    // Errors are logged whatever the levels are
    override fun onError(error: Throwable) = log(Log.WARN - Log.VERBOSE, "error", error)

    override fun onDispose() = log(eventLogLevel, "dispose")

    override fun onRequest(count: Long) = log(itemLogLevel, "request $count")

    companion object {
        fun create(tag: String, name: String) = TaggedLogger(tag, name)
    }
}

/** A logger tagged with the owner's class name. */
fun tagOf(owner: Any, name: String): TaggedLogger = TaggedLogger(owner.javaClass.simpleName, name)

/** A logger for the operation [name], tagged with the caller's class name. */
fun Any.taggedLogger(name: String): TaggedLogger = tagOf(this, name)

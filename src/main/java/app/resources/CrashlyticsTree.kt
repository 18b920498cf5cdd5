/*
 * Forwards every log call to Crashlytics as a breadcrumb and, depending on runtime flags, also as
 * a non-fatal exception. l formats the line and passes the tagged text to recordIfNeeded, which
 * records either the given throwable or a LoggedException built from the message. All recording
 * flags start false, so nothing is recorded until a setter enables one.
 */
package app.resources

import timber.log.Timber
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) : Timber.Tree() {

    private var recordErrors = false
    private var recordErrorMessages = false
    private var recordWarnings = false
    private var recordWarningMessages = false
    private var verbose = true

    /**
     * A warning tagged "Net" becomes "W/Net"; a null tag is rendered as "W/null", and unknown
     * priorities use '?'.
     */
    private fun formatTag(priority: Int, tag: String?): String {
        return "${priorityLetter(priority)}/$tag"
    }

    private fun priorityLetter(priority: Int): Char {
        return when (priority) {
            Log.VERBOSE -> 'V'
            Log.DEBUG -> 'D'
            Log.INFO -> 'I'
            Log.WARN -> 'W'
            Log.ERROR -> 'E'
            Log.ASSERT -> 'A'
            else -> '?'
        }
    }

    /**
     * A throwable takes precedence: when t is non-null only recordErrors and recordWarnings are
     * consulted, so the message-only flags never fire for it. Priorities other than ERROR and WARN
     * are never recorded.
     */
    private fun recordIfNeeded(t: Throwable?, priority: Int, message: String) = when {
        t != null -> {
            when {
                priority == Log.ERROR && recordErrors -> recordException(t)
                priority == Log.WARN && recordWarnings -> recordException(t)
                else -> Unit
            }
        }

        priority == Log.ERROR && recordErrorMessages -> recordException(LoggedException(message))
        priority == Log.WARN && recordWarningMessages -> recordException(LoggedException(message))
        else -> Unit
    }

    /**
     * With verbose false the exception is only written to logcat under "CRASHLYTICS" and is not
     * sent to Crashlytics.
     */
    private fun recordException(t: Throwable) {
        if (verbose) {
            Log.i("CrashlyticsTree", "recordException: $t")
            crashlytics.recordException(t)
        } else {
            Log.e("CRASHLYTICS", t.toString(), t)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val withTag = "${formatTag(priority, tag)}: $message"
        // The throwable's text goes into the breadcrumb only; recordIfNeeded receives withTag, so
        // a LoggedException carries the tag and message without it.
        val withError = "$withTag${t?.let { "; $it" } ?: ""}"
        crashlytics.log(withError)
        recordIfNeeded(t, priority, withTag)
    }

    fun setRecordErrors(recordErrors: Boolean) {
        this.recordErrors = recordErrors
    }

    fun setRecordErrorMessages(recordErrorMessages: Boolean) {
        this.recordErrorMessages = recordErrorMessages
    }

    fun setRecordWarnings(recordWarnings: Boolean) {
        this.recordWarnings = recordWarnings
    }

    fun setRecordWarningMessages(recordWarningMessages: Boolean) {
        this.recordWarningMessages = recordWarningMessages
    }

    fun setVerbose(verbose: Boolean) {
        this.verbose = verbose
    }

    @Suppress("TooGenericExceptionThrown")
    private class LoggedException(message: String) : Exception(message)
}

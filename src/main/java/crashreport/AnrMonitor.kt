/*
 * Reports hangs of this app's own process. A check asks the ActivityManager for processes in an
 * error state and keeps only NOT_RESPONDING entries whose uid matches this process. For each one,
 * it sends a report built from the main thread's stack trace. start runs one check on the caller's
 * thread, while schedule repeats checks on a single background thread. The last trace sent is
 * shared between checks, so repeated polls of the same hang send only one report.
 */
package crashreport

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import crash.CrashReport
import crash.CrashUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrMonitor {
    private const val CHECK_INTERVAL_MS: Long = 500

    private val uid: Int = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * This is overwritten only after a report is sent. A later poll that captures an identical
     * trace is skipped until a different trace has been reported.
     */
    private var lastStackTrace: String = ""

    private val checkTask: Runnable = AnrCheckTask()

    fun start() {
        checkAnr()
    }

    fun reportAnrs(lst: ActivityManager?) {
        lst ?: return
        val errProc = lst.processesInErrorState ?: return
        for (proc in errProc) {
            if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                if (proc.uid == uid) {
                    val thread = Looper.getMainLooper().thread
                    val stackTrace = CrashUtils.getStackTrace(thread)
                    if (stackTrace != lastStackTrace && CrashUtils.isAnr(thread)) {
                        lastStackTrace = stackTrace
                        CrashReport.Builder.create(proc.shortMsg, stackTrace).send()
                    }
                }
            }
        }
    }

    fun schedule() {
        // With no initial delay, the next run starts 500 ms after the previous run finishes, so
        // checks on the single thread never overlap.
        executor.scheduleWithFixedDelay(checkTask, 0L, CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    private fun checkAnr() {
        try {
            val ctx = FacebookSdk.getApplicationContext()
            val lst = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Any exception from fetching the context or service is swallowed, so a failed poll
            // ends silently and scheduled runs continue.
            reportAnrs(lst)
        } catch (e: Exception) {
        }
    }
}

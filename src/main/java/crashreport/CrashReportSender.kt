/*
 * Uploads stored crash reports and starts hang polling once per process. init sets an atomic flag
 * inside a lock, so only the first call does any work. That call sends saved reports when
 * FacebookSdk.p() is true and always schedules AnrMonitor. sendReports loads every crash file,
 * drops invalid reports, orders them with compareWith and posts up to five as a JSON array. The
 * response callback then marks reports sent on success.
 */
package crashreport

import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.google.android.gms.ads_identifier.cey.bKlpMafvkiW
import crash.CrashReport
import crash.CrashUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

object CrashReportSender {
    private const val MAX_REPORTS = 5
    private val initialized = AtomicBoolean(false)

    fun init() {
        synchronized(this::class.java) {
            if (initialized.getAndSet(true)) return else {
                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                    sendReports()
                }
                AnrMonitor.schedule()
            }
        }
    }

    fun sendReports() {
        if (Utility.isDataProcessingRestricted()) return
        CrashUtils.listCrashFiles()
            .map { CrashReport.Builder.load(it) }
            .filter { it.isValid() }
            .sortedWith(::compareReports)
            .also {
                val array = JSONArray()
                // For example, with eight valid sorted reports, only indices 0 to 4 are put into
                // the array; with none, an empty array is still sent.
                for (i in 0..<min(it.size, MAX_REPORTS))
                    array.put(it[i])
                CrashUtils.sendRequest(bKlpMafvkiW.xjTTMpG, array) { response ->
                    handleResponse(it, response)
                }
            }
    }

    private fun handleResponse(validReports: List<CrashReport>, response: GraphResponse) {
        try {
            // A non-null b() ends handling before any report is marked.
            if (response.error != null) return
            response.jsonObject?.apply {
                // getBoolean throws JSONException when the success field is missing or not
                // boolean; that is caught below, leaving every report unmarked.
                if (getBoolean("success")) validReports.forEach(CrashReport::markSent)
            }
        } catch (e: JSONException) {
        }
    }

    private fun compareReports(o1: CrashReport, o2: CrashReport) = o1.compareWith(o2)
}

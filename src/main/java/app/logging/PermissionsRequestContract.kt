/*
 * Requests runtime permissions through the activity result API and reports a map of permission to
 * granted, stamped with request and response times. Before any launch, getSynchronousResult
 * answers at once when the list is empty or every permission is already granted. Otherwise
 * createIntent records the request time and builds the intent, and parseResult later turns the
 * returned extras into an OutputResponse. OutputResponse carries its own hand-written Parcel
 * format.
 */
package app.logging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class PermissionsRequestContract :
    ActivityResultContract<PermissionsRequestContract.InputRequest, PermissionsRequestContract.OutputResponse>() {

    /**
     * Set by createIntent and read back by parseResult, so a result reports the time of the last
     * request launched through this instance.
     */
    private var lastRequestTime: Long = 0L

    override fun createIntent(
        context: Context,
        input: InputRequest
    ): Intent {
        // Stored before the intent is built, so a later parseResult on this same instance echoes
        // this time.
        lastRequestTime = input.timeRequest
        return RequestIntentFactory.createRequestIntent(input)
    }

    override fun getSynchronousResult(context: Context, input: InputRequest):
            ActivityResultContract.SynchronousResult<OutputResponse>? {
        // With nothing to request, the launch is skipped and an empty result returns immediately.
        if (input.permissions.isEmpty()) {
            return ActivityResultContract.SynchronousResult(
                OutputResponse(
                    emptyMap(),
                    input.timeRequest,
                    System.currentTimeMillis()
                )
            )
        }

        // Short-circuits only when every permission is already granted. With two of three granted,
        // control falls through to null and the intent is launched.
        if (input.permissions.all {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }) {
            // Each permission maps to true, and a duplicate name collapses to a single key.
            val result = input.permissions.associate {
                (it to true)
            }
            return ActivityResultContract.SynchronousResult(
                OutputResponse(
                    result,
                    input.timeRequest,
                    System.currentTimeMillis()
                )
            )
        }

        // Null tells the launcher to go through createIntent and wait for parseResult.
        return null
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): OutputResponse = if (resultCode == Activity.RESULT_OK && intent != null) {
        val permissions =
            intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // A missing array yields empty results but still keeps lastRequestTime.
        if (grantResults == null || permissions == null) {
            OutputResponse(
                emptyMap(),
                lastRequestTime,
                System.currentTimeMillis()
            )
        } else {
            // zip pairs names with results by position and stops at the shorter array. For
            // example, names [a, b] with results [0, -1] give a→true and b→false, because
            // PERMISSION_GRANTED is 0.
            OutputResponse(
                permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED })
                    .toMap(),
                lastRequestTime,
                System.currentTimeMillis()
            )
        }
    } else {
        // A non-OK result code or a null intent gives empty results and a timeRequest of 0, not
        // lastRequestTime.
        OutputResponse(emptyMap(), 0L, System.currentTimeMillis())
    }

    data class InputRequest(val permissions: ArrayList<String>, val timeRequest: Long)
    data class OutputResponse(
        val results: Map<String, Boolean>,
        val timeRequest: Long,
        val timeResponse: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the map size, then each key followed by a 1 or 0 flag, then both times.
         * createFromParcel must read them back in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(results.size)
            results.entries.forEach {
                out.writeString(it.key)
                out.writeInt(if (it.value) 1 else 0)
            }
            out.writeLong(timeRequest)
            out.writeLong(timeResponse)
        }


        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Parcelable lookup expects
             * it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<OutputResponse> = PermissionResponseCreator()
        }

    }

    class PermissionResponseCreator : Parcelable.Creator<OutputResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OutputResponse {
            val sz: Int = parcel.readInt()
            // LinkedHashMap keeps the written key order. Keys are typed String? because readString
            // may return null, hence the unchecked cast below.
            val permissions = LinkedHashMap<String?, Boolean>(sz)
            for (i in 0 until sz) {
                // Any nonzero int reads back as true.
                permissions[parcel.readString()] = parcel.readInt() != 0
            }
            val timeRequest = parcel.readLong()
            val timeResponse = parcel.readLong()
            return OutputResponse(permissions as Map<String, Boolean>, timeRequest, timeResponse)
        }

        override fun newArray(size: Int): Array<OutputResponse?> {
            return arrayOfNulls(size)
        }


    }

    companion object RequestIntentFactory {
        fun createRequestIntent(
            input: InputRequest
        ): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").apply {
                putExtra(
                    "androidx.activity.result.contract.extra.PERMISSIONS",
                    input.permissions.toTypedArray()
                )
                // The request time also travels in the intent under TIME_REQUEST, alongside the
                // permission names.
                putExtra("androidx.activity.result.contract.extra.TIME_REQUEST", input.timeRequest)
            }
        }
    }
}

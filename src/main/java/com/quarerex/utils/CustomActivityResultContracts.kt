/*
 * Wraps a runtime-permission request in an activity result contract that carries a caller-supplied
 * request time through to the result. getSynchronousResult answers without launching when the list
 * is empty or every permission is already granted. Otherwise createIntent records the time and
 * builds the request intent, and parseResult pairs the returned names with their grant codes. The
 * response is Parcelable, written and read with its fields in a fixed order.
 */
package com.quarerex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class CustomActivityResultContracts {

    /**
     * Requests several runtime permissions and reports the request time together with the results.
     * Answers at once, without launching a request, when every permission is already granted.
     */
    class RequestMultiplePermissions :
        ActivityResultContract<RequestMultiplePermissions.InputRequest, RequestMultiplePermissions.OutputResponse>() {

        /**
         * Set by createIntent and read by parseResult, because the result intent is parsed without
         * the input; it stays 0 until createIntent has run on this instance.
         */
        private var requestTime = 0L

        data class InputRequest(
            val permissions: ArrayList<String>,
            val timeRequest: Long
        )

        data class OutputResponse(
            val results: Map<String, Boolean>,
            val timeRequest: Long,
            val timeResponse: Long
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The entry count goes first so createFromParcel knows how many key and flag pairs
                // follow; each flag is written as 1 or 0.
                dest.writeInt(results.size)
                results.forEach { (key, value) ->
                    dest.writeString(key)
                    dest.writeInt(if (value) 1 else 0)
                }
                dest.writeLong(timeRequest)
                dest.writeLong(timeResponse)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OutputResponse> = ResponseCreator()

                private class ResponseCreator : Parcelable.Creator<OutputResponse> {
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): OutputResponse {
                        // Reads in exactly the order writeToParcel wrote: count, each key and
                        // flag, then the two times; the LinkedHashMap keeps the written entry
                        // order.
                        val size = parcel.readInt()
                        val map = LinkedHashMap<String?, Boolean>(size)
                        for (i in 0 until size) {
                            val key = parcel.readString()
                            val value = parcel.readInt() != 0
                            map[key] = value
                        }
                        val timeRequest = parcel.readLong()
                        val timeResponse = parcel.readLong()
                        return OutputResponse(map as Map<String, Boolean>, timeRequest, timeResponse)
                    }

                    override fun newArray(size: Int): Array<OutputResponse?> = arrayOfNulls(size)
                }
            }
        }

        override fun createIntent(context: Context, input: InputRequest): Intent {
            requestTime = input.timeRequest
            return buildIntent(input)
        }

        override fun getSynchronousResult(
            context: Context,
            input: InputRequest
        ): SynchronousResult<OutputResponse>? {
            // An empty list needs no request, so the answer is immediate with an empty map.
            if (input.permissions.isEmpty()) {
                return SynchronousResult(OutputResponse(emptyMap(), input.timeRequest, System.currentTimeMillis()))
            }

            val allGranted = input.permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

            // Returning null makes the launcher start the intent; if even one permission is
            // missing, the request covers all of them.
            return if (allGranted) {
                SynchronousResult(OutputResponse(input.permissions.associateWith { true }, input.timeRequest, System.currentTimeMillis()))
            } else {
                null
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): OutputResponse {
            // A cancelled request or absent intent yields an empty map, with the request time
            // reported as 0.
            if (resultCode != Activity.RESULT_OK || intent == null) return OutputResponse(emptyMap(), 0L, System.currentTimeMillis())

            val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
            val granted = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

            if (granted == null || permissions == null) {
                return OutputResponse(emptyMap(), requestTime, System.currentTimeMillis())
            }
            // Names and grant codes pair by position; zip stops at the shorter array, so 3 names
            // and 2 codes give 2 entries.
            val results = granted.map { it == PackageManager.PERMISSION_GRANTED }
            val resultMap = permissions.zip(results).toMap()
            return OutputResponse(resultMap, requestTime, System.currentTimeMillis())
        }

        companion object {
            private const val ACTION_REQUEST_PERMISSIONS =
                "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
            private const val EXTRA_PERMISSIONS =
                "androidx.activity.result.contract.extra.PERMISSIONS"
            private const val EXTRA_PERMISSION_GRANT_RESULTS =
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
            private const val EXTRA_TIME_REQUEST =
                "androidx.activity.result.contract.extra.TIME_REQUEST"

            /**
             * The permissions travel as a string array and the request time as a long extra.
             */
            fun buildIntent(input: InputRequest): Intent {
                return Intent(ACTION_REQUEST_PERMISSIONS).apply {
                    putExtra(EXTRA_PERMISSIONS, input.permissions.toTypedArray())
                    putExtra(EXTRA_TIME_REQUEST, input.timeRequest)
                }
            }
        }
    }
}

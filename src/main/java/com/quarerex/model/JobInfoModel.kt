/*
 * Records a job's start and end times as two longs, with snake_case names for Gson and a Parcel
 * form of two consecutive longs.
 */
package com.quarerex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobInfoModel(
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Start is written before end, and createFromParcel assigns its first readLong to
        // startTime, so the two orders must stay aligned.
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobInfoModel> {
        override fun createFromParcel(parcel: Parcel): JobInfoModel {
            return JobInfoModel(
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<JobInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}

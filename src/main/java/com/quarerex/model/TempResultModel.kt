/*
 * Records the outcome of processing one image: input and output Uris, start and end times, byte
 * sizes, input dimensions, status flags and optional exception text. The secondary constructor
 * lets callers omit the id and the optional fields, which default to null or false. Parceling
 * writes every field in declaration order, with booleans stored as ints, and createFromParcel must
 * read them back in that same order.
 */
package com.quarerex.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TempResultModel(
    val id: Int,
    val inputUri: Uri,
    val outputUri: Uri?,
    val inputPath: String?,
    val startTime: Long,
    val endTime: Long,
    val inputSize: Long,
    val outputSize: Long,
    val inputWidth: Int,
    val inputHeight: Int,
    val isSaved: Boolean,
    val isReplaced: Boolean,
    val isFailure: Boolean,
    val exception: String?,
    val inputUriLost: Boolean,
    ) : Parcelable {

    /**
     * Always sets id to 0, so as a data class two results built here with identical values compare
     * equal.
     */
    constructor(
        inputUri: Uri,
        outputUri: Uri? = null,
        inputPath: String? = null,
        startTime: Long,
        endTime: Long,
        inputSize: Long,
        outputSize: Long,
        inputWidth: Int, inputHeight: Int,
        isSaved: Boolean = false,
        isReplaced: Boolean = false,
        isFailure: Boolean = false,
        exception: String? = null,
        inputUriLost: Boolean = false,
    ) : this(
        id = 0,
        inputUri = inputUri,
        outputUri = outputUri,
        inputPath = inputPath,
        startTime = startTime,
        endTime = endTime,
        inputSize = inputSize,
        outputSize = outputSize,
        inputWidth = inputWidth,
        inputHeight = inputHeight,
        isSaved = isSaved,
        isReplaced = isReplaced,
        isFailure = isFailure,
        exception = exception,
        inputUriLost = inputUriLost,
    )

    companion object CREATOR : Parcelable.Creator<TempResultModel> {
        // Each read must line up with the matching write in writeToParcel; swapping two reads of
        // the same type would silently mix up the values.
        override fun createFromParcel(parcel: Parcel) = TempResultModel(
            id = parcel.readInt(),
            inputUri = parcel.readParcelable<Uri>(TempResultModel::class.java.classLoader)!!,
            outputUri = parcel.readParcelable<Uri>(TempResultModel::class.java.classLoader),
            inputPath = parcel.readString(),
            startTime = parcel.readLong(),
            endTime = parcel.readLong(),
            inputSize = parcel.readLong(),
            outputSize = parcel.readLong(),
            inputWidth = parcel.readInt(),
            inputHeight = parcel.readInt(),
            isSaved = parcel.readInt() != 0,
            isReplaced = parcel.readInt() != 0,
            isFailure = parcel.readInt() != 0,
            exception = parcel.readString(),
            inputUriLost = parcel.readInt() != 0,
        )

        // Returns a nullable array of the requested size for the Parcelable machinery.
        override fun newArray(size: Int) = arrayOfNulls<TempResultModel>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the same fifteen fields, in the same order, that createFromParcel reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeParcelable(inputUri, flags)
        parcel.writeParcelable(outputUri, flags)
        parcel.writeString(inputPath)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(inputSize)
        parcel.writeLong(outputSize)
        parcel.writeInt(inputWidth)
        parcel.writeInt(inputHeight)
        // Each flag is written as 1 for true and 0 for false; the reader treats any nonzero int as
        // true.
        parcel.writeInt(if (isSaved) 1 else 0)
        parcel.writeInt(if (isReplaced) 1 else 0)
        parcel.writeInt(if (isFailure) 1 else 0)
        // The exception text is written as a nullable string, so a null message survives the round
        // trip as null.
        parcel.writeString(exception)
        parcel.writeInt(if (inputUriLost) 1 else 0)
    }
}

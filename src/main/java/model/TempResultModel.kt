/*
 * Holds the outcome of processing one input file and makes it Parcelable so it can travel between
 * Android components. It records the input and output URIs, timings, input and output sizes, input
 * dimensions, and flags for saved, replaced, failed and lost-input states. writeToParcel and
 * CREATOR.createFromParcel handle the same fields positionally, so the two must list them in the
 * same order.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TempResultModel(val id: Int,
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
                           val inputUriLost: Boolean) : Parcelable {

    /**
     * Fixes id at 0 and defaults every optional field, so a call giving only inputUri, times,
     * sizes and dimensions yields outputUri null, inputPath null and all flags false.
     */
    constructor(
        inputUri: Uri, outputUri: Uri? = null, inputPath: String? = null,
        startTime: Long, endTime: Long, inputSize: Long, outputSize: Long,
        inputWidth: Int, inputHeight: Int, isSaved: Boolean = false,
        isReplaced: Boolean = false, isFailure: Boolean = false, exception: String? = null,
        inputUriLost: Boolean = false) :
            this(0, inputUri, outputUri, inputPath, startTime, endTime, inputSize, outputSize,
                inputWidth, inputHeight,
                isSaved, isReplaced, isFailure, exception, inputUriLost)

    /**
     * Writes the fields in declaration order; adding or moving a field here without the same
     * change in createFromParcel shifts every later value on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeParcelable(inputUri, flags)
            writeParcelable(outputUri, flags)
            writeString(inputPath)
            writeLong(startTime)
            writeLong(endTime)
            writeLong(inputSize)
            writeLong(outputSize)
            writeInt(inputWidth)
            writeInt(inputHeight)
            // Booleans travel as ints, 1 for true and 0 for false, and are read back with != 0.
            writeInt(if (isSaved) 1 else 0)
            writeInt(if (isReplaced) 1 else 0)
            writeInt(if (isFailure) 1 else 0)
            writeString(exception)
            writeInt(if (inputUriLost) 1 else 0)
        }
    }

    /** A result that the job produced, as the result events count them. */
    val isCompleted: Boolean get() = !isFailure

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TempResultModel> = object : Parcelable.Creator<TempResultModel> {

            // Reads in exactly the order written; inputUri is asserted non-null, so a parcel whose
            // first URI slot holds null throws NullPointerException, while outputUri may stay
            // null.
            override fun createFromParcel(source: Parcel) = with(source) {
                TempResultModel(
                    readInt(),
                    readParcelable(TempResultModel::class.java.classLoader)!!,
                    readParcelable(TempResultModel::class.java.classLoader),
                    readString(),
                    readLong(),
                    readLong(),
                    readLong(),
                    readLong(),
                    readInt(),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readInt() != 0)
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int) = Array<TempResultModel?>(size) { null }
        }
    }
}

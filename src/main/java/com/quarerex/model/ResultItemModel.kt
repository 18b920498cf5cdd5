/*
 * Bundles one image result (source path, MediaStore entry, temporary output and job details) with
 * three status flags, and carries it across an Android Parcel. writeToParcel hands each nested
 * model to its own writer. ResultItemCreator reads each one back through that model's CREATOR in
 * the same sequence, so the field order on both sides must stay matched.
 */
package com.quarerex.model

import android.os.Parcel
import android.os.Parcelable

data class ResultItemModel(
    val inputPath: String,
    val inputFile: MediaStoreImageModel,
    val tempFile: TempImageModel,
    val jobInfo: JobInfoModel,
    var isSaved: Boolean = false,
    var isReplaced: Boolean = false,
    var isFailure: Boolean = false,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultItemModel> = ResultItemCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputPath)
        inputFile.writeToParcel(dest, 0)
        tempFile.writeToParcel(dest, 0)
        jobInfo.writeToParcel(dest, 0)
        // Booleans go out as 1 or 0 ints, and reading treats any non-zero value as true.
        dest.writeInt(if (isSaved) 1 else 0)
        dest.writeInt(if (isReplaced) 1 else 0)
        dest.writeInt(if (isFailure) 1 else 0)
    }

    class ResultItemCreator : Parcelable.Creator<ResultItemModel> {
        override fun createFromParcel(source: Parcel): ResultItemModel = ResultItemModel(
            source.readString()!!,
            MediaStoreImageModel.CREATOR.createFromParcel(source),
            TempImageModel.CREATOR.createFromParcel(source),
            JobInfoModel.CREATOR.createFromParcel(source),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ResultItemModel?> {
            return arrayOfNulls(size)
        }
    }
}

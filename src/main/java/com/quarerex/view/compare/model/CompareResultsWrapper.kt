/*
 * Packs a list of ResultItemModel entries and one separate ResultItemModel into a single
 * Parcelable. Each item is written through its own writeToParcel and read back through
 * ResultItemModel.CREATOR.
 */
package com.quarerex.view.compare.model

import android.os.Parcel
import android.os.Parcelable
import com.quarerex.model.ResultItemModel

data class CompareResultsWrapper(
    val results: ArrayList<ResultItemModel>,
    val result: ResultItemModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel layout is the list size, then each list item, then the single item;
        // createFromParcel reads in this exact order.
        dest.writeInt(results.size)
        results.forEach {
            it.writeToParcel(dest, 0)
        }
        result.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<CompareResultsWrapper> {
        override fun createFromParcel(parcel: Parcel): CompareResultsWrapper {
            val resultsSize = parcel.readInt()
            val results = ArrayList<ResultItemModel>(resultsSize)
            // A size of 0 skips the loop and gives an empty list.
            for (i in 0 until resultsSize) {
                results.add(ResultItemModel.CREATOR.createFromParcel(parcel))
            }
            // Read last because it was written after the whole list.
            val result = ResultItemModel.CREATOR.createFromParcel(parcel)
            return CompareResultsWrapper(results, result)
        }

        override fun newArray(parcels: Int): Array<CompareResultsWrapper?> {
            return arrayOfNulls(parcels)
        }
    }
}

/*
 * Carries a list of nullable Parcelable items across an Android Parcel: writeToParcel writes the
 * count and then each item, and CREATOR reads them back in that same order.
 */
package app.preview

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PreviewRequestModel(
    val items: ArrayList<Parcelable?>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreviewRequestModel> {
        override fun createFromParcel(parcel: Parcel): PreviewRequestModel {
            val size = parcel.readInt()
            val list = ArrayList<Parcelable?>(size)
            repeat(size) {
                // Uses this class's class loader so the app's item classes can be found; null
                // entries written earlier come back as null.
                list.add(parcel.readParcelable(PreviewRequestModel::class.java.classLoader))
            }
            return PreviewRequestModel(list)
        }

        override fun newArray(size: Int): Array<PreviewRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}

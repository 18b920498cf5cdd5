/*
 * Reads and writes booleans in a parcel, using the native calls from API level Q and an int of 1
 * or 0 below it.
 */
package app.parcel

import android.os.Build
import android.os.Parcel

fun Parcel.readBooleanCompat(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        readBoolean()
    } else {
        readInt() == 1
    }
}

fun Parcel.writeBooleanCompat(value: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        writeBoolean(value)
    } else {
        writeInt(if (value) 1 else 0)
    }
}

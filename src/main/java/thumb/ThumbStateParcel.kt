/*
 * Writes a ThumbState into a Parcel as a Parcelable and reads it back, using ThumbState.empty when
 * the stored value is null.
 */
package thumb

import android.os.Parcel

fun Parcel.readThumbState(): ThumbState {
    return readParcelable(ThumbState::class.java.classLoader)?: ThumbState.empty
}

fun Parcel.writeThumbState(thumbState:ThumbState, flags : Int) {
    writeParcelable(thumbState, flags)
}

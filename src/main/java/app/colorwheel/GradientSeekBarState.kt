/*
 * Saves and restores a GradientSeekBar's settings as view state. One constructor copies the fields
 * from a live view plus a thumb state passed in separately. The parcel constructor reads them
 * back, and writeToParcel writes them. The read order must match the write order exactly, after
 * the superclass state, or every later field is misread.
 */
package app.colorwheel

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel.readBooleanCompat
import app.parcel.writeBooleanCompat
import thumb.ThumbState
import thumb.readThumbState
import thumb.writeThumbState
import com.github.antonpopoff.colorwheel.gradientseekbar.GradientSeekBar

class GradientSeekBarState : View.BaseSavedState {
    val startColor: Int
    val endColor: Int
    val offset: Float
    val barSize: Int
    val thumbState: ThumbState
    val cornersRadius: Float
    val orientation: Int
    val interceptTouchEvent: Boolean

    constructor(superState: Parcelable?, view: GradientSeekBar, thumbState: ThumbState) : super(superState) {
        startColor = view.startColor
        endColor = view.endColor
        offset = view.offset
        barSize = view.barSize
        cornersRadius = view.cornersRadius
        // Orientation is stored as the enum ordinal, so the saved number depends on the order of
        // that enum's constants.
        orientation = view.orientation.ordinal
        interceptTouchEvent = view.interceptTouchEvent
        this.thumbState = thumbState
    }

    constructor(source: Parcel) : super(source) {
        startColor = source.readInt()
        endColor = source.readInt()
        offset = source.readFloat()
        barSize = source.readInt()
        cornersRadius = source.readFloat()
        orientation = source.readInt()
        interceptTouchEvent = source.readBooleanCompat()
        thumbState = source.readThumbState()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(startColor)
        out.writeInt(endColor)
        out.writeFloat(offset)
        out.writeInt(barSize)
        out.writeFloat(cornersRadius)
        out.writeInt(orientation)
        out.writeBooleanCompat(interceptTouchEvent)
        out.writeThumbState(thumbState, flags)
    }

    /**
     * Named CREATOR so the platform can find it when it unparcels this state.
     */
    companion object CREATOR : Parcelable.Creator<GradientSeekBarState> {
        override fun createFromParcel(source: Parcel) = GradientSeekBarState(source)
        override fun newArray(size: Int) = arrayOfNulls<GradientSeekBarState?>(size)
    }
}

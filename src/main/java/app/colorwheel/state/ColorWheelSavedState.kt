/*
 * Holds a color wheel's view state across save and restore. One constructor takes the thumb state,
 * touch interception and RGB color from a live ColorWheel, and the Parcel constructor rebuilds the
 * same fields. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * after the superclass state, or the restored values are misread.
 */
package app.colorwheel.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel.readBooleanCompat
import app.parcel.writeBooleanCompat
import com.github.antonpopoff.colorwheel.ColorWheel
import thumb.ThumbState
import thumb.readThumbState
import thumb.writeThumbState

internal class ColorWheelSavedState : View.BaseSavedState {
    val thumbState: ThumbState
    val interceptTouch: Boolean
    val rgb: Int

    /**
     * Reads in the order writeToParcel writes: thumb state, then the boolean, then the int.
     */
    constructor(source: Parcel) : super(source) {
        thumbState = source.readThumbState()
        interceptTouch = source.readBooleanCompat()
        rgb = source.readInt()
    }

    constructor(parcelState: Parcelable?, view: ColorWheel, thumbState: ThumbState) : super(parcelState) {
        this.thumbState = thumbState
        interceptTouch = view.interceptTouchEvent
        rgb = view.rgb
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeThumbState(thumbState, flags)
        parcel.writeBooleanCompat(interceptTouch)
        parcel.writeInt(rgb)
    }

    companion object CREATOR : Parcelable.Creator<ColorWheelSavedState> {
        override fun createFromParcel(source: Parcel): ColorWheelSavedState = ColorWheelSavedState(source)

        override fun newArray(size: Int): Array<ColorWheelSavedState?> = arrayOfNulls(size)
    }
}

package app.colorhsv

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Tries to determine if the selection made (or pointer coordinates) is made with a tap
 * or an actual touch.
 *
 * @param lastEvent Last motion event on the view
 * @param x         X position
 * @param y         Y position
 * @return True if the selection was done with a tap
 */
internal fun View.isTap(
    lastEvent: MotionEvent,
    x: Float,
    y: Float,
): Boolean {
    val configuration = ViewConfiguration.get(context)
    // Both times are in milliseconds, so this is how long the pointer has been down.
    val pressDuration = lastEvent.eventTime - lastEvent.downTime
    val diff = hypot((lastEvent.x - x).toDouble(), (lastEvent.y - y).toDouble())
        .toFloat()

    // A tap needs both a short press and movement under the touch slop; for example, offsets of 3
    // and 4 give a distance of 5.
    return pressDuration < ViewConfiguration.getTapTimeout() &&
        diff < configuration.scaledTouchSlop
}

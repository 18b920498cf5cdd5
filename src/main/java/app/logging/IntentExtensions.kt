/*
 * Lets a Parcelable be added to an Intent under a key.
 */
package app.logging

import android.content.Intent
import android.os.Parcelable

fun Intent.putParcelableExtra(key: String, value: Parcelable) {
    putExtra(key,value)
}

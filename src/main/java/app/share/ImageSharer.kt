/*
 * Shares photos with another app through the system chooser.
 */
package app.share

import android.app.Activity
import android.net.Uri
import java.util.ArrayList

interface ImageSharer {
    fun shareImages(imageUris: ArrayList<Uri>, activity: Activity)
}

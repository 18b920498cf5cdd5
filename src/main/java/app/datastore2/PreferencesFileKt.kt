/*
 * Maps a store name to its DataStore file by appending the .preferences_pb suffix.
 */
package app.datastore2

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

fun Context.preferencesFile(name: String): File {
    return dataStoreFile("$name.preferences_pb")
}

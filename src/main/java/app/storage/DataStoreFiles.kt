/*
 * Builds the path of a datastore file under the application's files directory.
 */
package app.storage

import android.content.Context
import java.io.File

abstract class DataStoreFiles {
    companion object {
        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File {
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }
    }
}

package converter

import android.net.Uri
import androidx.room.TypeConverter

/**
 * Room's converter for the Uri columns: a Uri is stored as its string form; null stays null.
 */
class UriConverter {
    @TypeConverter
    fun fromUri(uri: Uri?): String? = uri?.toString()

    @TypeConverter
    fun toUri(value: String?): Uri? = value?.let(Uri::parse)
}

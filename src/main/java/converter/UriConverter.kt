package converter

import android.net.Uri

/**
 * Room's converter for the Uri columns: a Uri is stored as its string form; null stays null.
 */
class UriConverter {
    fun fromUri(uri: Uri?): String? = uri?.toString()

    fun toUri(value: String?): Uri? = value?.let(Uri::parse)
}

/*
 * Converts a Uri to its string form with toString() and back again with Uri.parse().
 */
package uri

import android.net.Uri
import zenlevio.StringConverter

object UriStringConverter : StringConverter<Uri, String> {
    override fun map(output: Uri): String {
        return output.toString()
    }

    override fun unmap(input: String): Uri {
      return Uri.parse(input)
    }
}

/*
 * Wraps a Context passed at construction, kept in a private field.
 */
package app.support

import android.content.Context

class ResourceProvider(context: Context) {

    private val appContext = context
}

/*
 * Resolves strings from the Context's resources. getPluralString uses quantity both to pick the
 * plural form and as the single format argument.
 */
package app.support

import android.content.Context

class AppContextWrapper(private val context: Context) {

    fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }

    fun getPluralString(resId: Int, quantity: Int): String {
        return context.resources.getQuantityString(resId, quantity, quantity)
    }

    fun getFormattedString(resId: Int, vararg objects: Any): String {
        return context.resources.getString(resId, *objects)
    }
}

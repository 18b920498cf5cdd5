/*
 * Glide's caches, cleared when a shown file has changed under the same URI.
 */
package app.settings

import android.content.Context
import com.bumptech.glide.Glide

class SettingsStore(private val context: Context) {
    /** Blocks on disk work: call it off the main thread. */
    fun clearDiskCache() = Glide.get(context).clearDiskCache()

    fun clearMemoryCache() = Glide.get(context).clearMemory()
}

package app.ui.viewtag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

private val tagKey = ViewTagIds.viewTagId
private val flagTagKey = ViewTagIds.flagId

/**
 * Views without a ViewTag get an empty one attached first, so every visited view ends with a
 * cleared tag.
 */
fun View.clearTree() {
    allViews.forEach { getOrCreateTag(it).clear() }
}

fun ViewGroup.clearChildren() {
    children.forEach { getOrCreateTag(it).clear() }
}

// Returns the ViewTag stored on the view, attaching a new one if none is set yet.
private fun getOrCreateTag(it: View): ViewTag = (it.getTag(tagKey) as ViewTag?)
    ?: ViewTag().also { tag ->
        it.setTag(tagKey, tag)
    }

/**
 * The flag is kept under its own key, apart from ViewTag, so clearTree and clearChildren leave it
 * untouched.
 */
fun View.setFlag(flag: Boolean) {
    setTag(flagTagKey, flag)
}

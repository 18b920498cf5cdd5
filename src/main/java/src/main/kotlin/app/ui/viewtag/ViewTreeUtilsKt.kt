package app.ui.viewtag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.g0_2
import androidx.core.view.h0_2

private val tagKey = ViewTagIds.viewTagId
private val flagTagKey = ViewTagIds.flagId

/**
 * Views without a ViewTag get an empty one attached first, so every visited view ends with a
 * cleared tag.
 */
fun View.clearTree() {
    h0_2.a(this).forEach { getOrCreateTag(it).clear() }
}

fun ViewGroup.clearChildren() {
    g0_2.a(this).forEach { getOrCreateTag(it).clear() }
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

package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a view shows, its children's in order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/*
 * Pairs a Uri with its selection state, where PENDING is the only state.
 */
package app.selection

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

data class SelectedUri(
    val uri: Uri,
    val status: SelectedState
) {
    @Serializable
    @SerialName("com.quarerex.domain.select.SelectedUri.SelectedState")
    enum class SelectedState {
        PENDING
    }
}

/*
 * Pairs a Uri with its selection state, where PENDING is the only state.
 */
package app.selection

import android.net.Uri
import app.serialization.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectedUri(
    @Serializable(with = UriSerializer::class)
    val uri: Uri,
    val status: SelectedState
) {
    @Serializable
    @SerialName("com.quarerex.domain.select.SelectedUri.SelectedState")
    enum class SelectedState {
        PENDING,
        PROCESSING,
        PROCESSED
    }
}

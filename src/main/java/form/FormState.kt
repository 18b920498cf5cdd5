/*
 * A serializable, parcelable record of one form's progress: cancel and finish flags, attempt count
 * and last attempt time, stored under fixed serial names.
 */
package form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName(value = "io.brirovan.forms.data.FormState")
data class FormState(
    @SerialName(value = "form_id")
    val formId: String,
    @SerialName(value = "is_canceled")
    val isCanceled: Boolean = false,
    @SerialName(value = "is_finished")
    val isFinished: Boolean = false,
    val attempt: Int = 0,
    @SerialName(value = "last_attempt_time")
    val lastAttemptTime: Long? = null
) : Parcelable

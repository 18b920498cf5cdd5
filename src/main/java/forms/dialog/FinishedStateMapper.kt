package forms.dialog

import app.combine.FormResults
import form.FormState
import io.reactivex.rxjava3.core.CompletableSource as f_2
import io.reactivex.rxjava3.functions.Function as h_2

internal object FinishedStateMapper : h_2<FormState, f_2> {
    /**
     * Every state maps to a failure carrying its formId, whatever its contents.
     */
    override fun apply(t: FormState): f_2 = FormResults.fail(
        formId = t.formId,
        throwable = IllegalStateException("Form already has been finished")
    )
}

package forms.dialog

import app.combine.FormResults
import formstate.FormState
import k7.f_2
import n7.h_2

internal object FinishedStateMapper : h_2<FormState, f_2> {
    /**
     * Every state maps to a failure carrying its formId, whatever its contents.
     */
    override fun apply(t: FormState): f_2 = FormResults.fail(
        formId = t.formId,
        throwable = IllegalStateException("Form already has been finished")
    )
}

package forms.dialog

import app.combine.FormResults
import form.FormState
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal object FinishedStateMapper : Function<FormState, CompletableSource> {
    /**
     * Every state maps to a failure carrying its formId, whatever its contents.
     */
    override fun apply(t: FormState): CompletableSource = FormResults.fail(
        formId = t.formId,
        throwable = IllegalStateException("Form already has been finished")
    )
}

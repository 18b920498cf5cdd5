package forms.dialog

import app.combine.FormResults
import form.FormState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal object FinishedStateMapper : Function<FormState, CompletableSource> {
    /**
     * A finished state maps to a failure carrying its formId; any other state completes.
     */
    override fun apply(t: FormState): CompletableSource = if (t.isFinished) FormResults.fail(
        formId = t.formId,
        throwable = IllegalStateException("Form already has been finished")
    ) else Completable.complete()
}

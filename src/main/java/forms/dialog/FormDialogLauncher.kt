/*
 * Opens a form dialog for a named slot unless that slot's form is already finished. startForm runs
 * finishSlot's check first, then looks up the form id again and shows the dialog; the dialog and
 * observeForm share a request key built from the slot.
 */
package forms.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.forms.FormRegistry
import form.FormState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class FormDialogLauncher(
    private val slotConfigProvider: SlotConfigProvider,
    private val dialogFragmentClass: Class<*>
) {
    /**
     * A missing slot or a finished form errors the returned Completable, so no dialog opens.
     */
    fun startForm(
        context: Context,
        fm: FragmentManager,
        slot: String
    ): Completable = finishSlot(slot).andThen(getSlotFormId(slot)).flatMapCompletable { formId ->
        createShowForm(
            context,
            fm,
            slot,
            formId
        )
    }

    // Fails when the slot's form has already been finished
    open fun finishSlot(slot: String): Completable = getSlotFormId(slot)
        .flatMap(::loadFormState)
        .flatMapCompletable(FinishedStateMapper)

    /**
     * Uses the same qualified key as openDialog's requestKey.
     */
    fun observeForm(
        fm: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        slot: String
    ) = FormRegistry.observeResult(fm, lifecycleOwner, slot.qualifyFormId())

    protected fun getSlotFormId(
        slot: String
    ): Single<String> = slotConfigProvider.slots().map(SlotValueMapper(slot))

    /**
     * A form with no stored state becomes a new FormState(formId), so the finished check still
     * receives a value.
     */
    protected fun loadFormState(formId: String): Single<FormState> = FormRegistry.loadForm(formId)
        .defaultIfEmpty(FormState(formId))

    /**
     * For example, slot "main" becomes "io.brirovan.forms.main".
     */
    private fun String.qualifyFormId(): String = "io.brirovan.forms.${this}"

    private fun createShowForm(
        context: Context,
        manager: FragmentManager,
        slot: String,
        formId: String
    ): Completable = Completable.fromCallable {
        // Runs only on subscription, after the finished check has completed.
        openDialog(context, manager, slot, formId)
    }

    private fun openDialog(
        context: Context,
        fm: FragmentManager,
        slot: String,
        formId: String
    ) {
        FormRegistry.showDialog(
            context = context,
            fm = fm,
            requestKey = slot.qualifyFormId(),
            formId = formId,
            dialogClass = dialogFragmentClass,
        )
    }

    companion object
}

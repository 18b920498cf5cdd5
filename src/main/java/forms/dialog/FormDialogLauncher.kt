package forms.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import formregistry.FormRegistry
import formstate.FormState
import k7.b_2
import k7.u_2

/**
 * Subclasses supply the slot config and the dialog fragment class used for every slot.
 */
abstract class FormDialogLauncher(
    private val slotConfigProvider: SlotConfigProvider,
    private val dialogFragmentClass: Class<*>
) {
    /**
     * Both finishSlot and the show step look up the slot's form id through getSlotFormId.
     */
    fun startForm(
        context: Context,
        fm: FragmentManager,
        slot: String
    ): b_2 = finishSlot(slot).i(getSlotFormId(slot)).t { formId ->
        createShowForm(
            context,
            fm,
            slot,
            formId
        )
    }

    // Fails when the slot's form has already been finished
    open fun finishSlot(slot: String): b_2 = getSlotFormId(slot)
        .s(::loadFormState)
        .t(FinishedStateMapper)

    /**
     * Uses the same qualified key as openDialog, so it observes the dialog startForm shows.
     */
    fun observeForm(
        fm: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        slot: String
    ) = FormRegistry.observe(fm, lifecycleOwner, slot.qualifyFormId())

    /**
     * A slot absent from the provider's map throws IllegalArgumentException naming that slot.
     */
    protected fun getSlotFormId(
        slot: String
    ): u_2<String> = slotConfigProvider.slots().y(SlotValueMapper(slot))

    protected fun loadFormState(formId: String): u_2<FormState> = FormRegistry.loadState(formId)
        .h(FormState(formId))

    private fun String.qualifyFormId(): String = "io.brirovan.forms.${this}"

    private fun createShowForm(
        context: Context,
        manager: FragmentManager,
        slot: String,
        formId: String
    ): b_2 = b_2.y {
        openDialog(context, manager, slot, formId)
    }

    private fun openDialog(
        context: Context,
        fm: FragmentManager,
        slot: String,
        formId: String
    ) {
        FormRegistry.show(
            context = context,
            manager = fm,
            key = slot.qualifyFormId(),
            formId = formId,
            dialogFragmentClass = dialogFragmentClass,
        )
    }

    companion object
}

/*
 * Builder callback for the exit ad dialog. It sets a title warning that units are about to be
 * deleted, a load-more primary button and a second button, and it allows cancelling. It sets
 * neither a message nor auto-dismiss.
 */
package app.support

import app.dialog.AsyncDialog
import app.dialog.style.ButtonConfig
import app.dialog.style.TextConfig
import com.quarerex.R

internal object AdDialogConfigurator : (AsyncDialog.AsyncDialogBuilder) -> Unit {
    override fun invoke(builder: AsyncDialog.AsyncDialogBuilder) {
        configure(builder)
    }

    fun configure(builder: AsyncDialog.AsyncDialogBuilder) {
        builder.setTitle(TextConfig.FromResource(R.string.units_are_about_to_be_deleted))
        builder.setPrimaryButton(ButtonConfig(TextConfig.FromResource(R.string.ttl_load_more)))
        builder.setSecondaryButton(ButtonConfig(TextConfig.FromResource(R.string.btn_win)))
        builder.setCancelable(true)
    }
}

/*
 * Shows a screen whose single action button is labelled disable or enable, depending on
 * PermissionHelper.isPackageInstalled for the pref_key_media_images_no_sensitive resource. Tapping
 * the button calls PermissionHelper.showStatus with that same resource.
 */
package crop

import android.os.Bundle
import android.view.View
import app.ui.BindingFragment
import app.databinding.AbstractActionCardBinding as FragmentCropImagesBinding
import app.util.PermissionHelper
import app.tempresults.ToolbarMode
import com.quarerex.R

class CropFragment : BindingFragment<FragmentCropImagesBinding>() {


    companion object Companion {

        fun create(): CropFragment = CropFragment()
    }

    override val screenName: String
        get() {
            return "CropFragment"
        }

    override val title: kotlin.Int
        get() = R.string.nav_menu_crop_images

    override val animationType: ToolbarMode
        get() = ToolbarMode.None

    override val layoutId: kotlin.Int
        get() = R.layout.fragment_crop

    /**
     * This runs only once, from onViewCreated, so the label does not change after a click until
     * the view is created again.
     */
    private fun updateResetLabel() {
        binding.actionButton.text = if (PermissionHelper
                .isPackageInstalled(
                    requireContext(),
                    R.string.pref_key_media_images_no_sensitive
                )
        ) {
            getString(R.string.disable_)
        } else {
            getString(R.string.enable_)
        }
    }

    private fun bindResetClick() {
        binding.actionButton.setOnClickListener {
            PermissionHelper.showStatus(
                requireContext(),
                R.string.pref_key_media_images_no_sensitive
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateResetLabel()
        bindResetClick()
    }
}

package crop

import android.os.Bundle
import android.view.View
import app.base.BindingFragment
import app.databinding.FragmentCropImagesBinding
import app.settings.PermissionHelper
import app.tempresults.ToolbarMode

class CropFragment : BindingFragment<FragmentCropImagesBinding>() {


    companion object Companion {

        fun create(): CropFragment = CropFragment()
    }

    /**
     * Fixed tag, identical for every instance.
     */
    override val fragmentTag: String
        get() {
            return "CropFragment"
        }

    override val titleRes: kotlin.Int
        get() = R.string.nav_menu_crop_images

    override val headerType: ToolbarMode
        get() = ToolbarMode.None

    override val layoutRes: kotlin.Int
        get() = R.layout.fragment_crop_images

    /**
     * Shows the disable text while the preference key reports the permission as held, and the
     * enable text otherwise.
     */
    private fun updateResetLabel() {
        binding.toggleButton.text = if (PermissionHelper
                .hasPermission(
                    requireContext(),
                    R.string.pref_key_media_images_no_sensitive
                )
        ) {
            getString(R.string.disable_)
        } else {
            getString(R.string.enable_)
        }
    }

    /**
     * The click only requests the permission. The label keeps the text set in onViewCreated.
     */
    private fun bindResetClick() {
        binding.toggleButton.setOnClickListener {
            PermissionHelper.requestPermission(
                requireContext(),
                R.string.pref_key_media_images_no_sensitive
            )
        }
    }

    /**
     * Both calls use binding, so they run after super.onViewCreated. The label is set once per
     * view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateResetLabel()
        bindResetClick()
    }
}

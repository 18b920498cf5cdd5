/*
 * Shows the video compression screen, with a single action button. The button's label depends on
 * whether a package named by a string resource is installed. A click only asks the permission
 * helper to show a status for that same resource.
 */
package app.compressvideo

import android.os.Bundle
import android.view.View
import app.ui.BindingFragment
import app.databinding.CompressVideoBinding
import app.util.PermissionHelper
import app.tempresults.ToolbarMode
import com.quarerex.R

class CompressVideoFragment
    : BindingFragment<CompressVideoBinding>() {

    override val screenName: String = "CompressVideoFragment"

    override val layoutId: Int = R.layout.fragment_compress_video

    override val title: Int
        get() = R.string.compress_video

    override val animationType: ToolbarMode
        get() = ToolbarMode.None

    companion object {
        fun newInstance() = CompressVideoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is set once, when the view is created, so an install or removal of the package
        // is reflected only when the view is created again.
        updateCompressButtonText()
        setupCompressButton()
    }

    private fun setupCompressButton() {
        binding.actionButton.setOnClickListener { handleCompressClick(it) }
    }

    private fun updateCompressButtonText() {
        val context = requireContext()
        if (PermissionHelper.isPackageInstalled(context, R.string.videoCompressor)) {
            binding.actionButton.text = getString(R.string.addVideosToQueue)
        } else {
            binding.actionButton.text = getString(R.string.select_from_device)
        }
    }

    private fun handleCompressClick(view: View) {
        val context = requireContext()

        PermissionHelper.showStatus(context, R.string.videoCompressor)
    }
}

package app.compressvideo

import android.os.Bundle
import android.view.View
import app.base.BindingFragment
import app.databinding.CompressVideoBinding
import app.permission.PermissionHelper
import app.tempresults.ToolbarMode
import com.quarerex.R

class CompressVideoFragment
    : BindingFragment<CompressVideoBinding>() {

    override val fragmentTag: String = "CompressVideoFragment"

    override val layoutResId: Int = R.layout.fragment_compress_video

    override val titleResId: Int
        get() = R.string.compress_video

    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.None

    companion object {
        /**
         * Takes no arguments, so no Bundle is attached.
         */
        fun newInstance() = CompressVideoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text is recomputed on each view creation, so a permission granted meanwhile shows in
        // the label next time.
        updateCompressButtonText()
        setupCompressButton()
    }

    private fun setupCompressButton() {
        binding.compressBtn.setOnClickListener { handleCompressClick(it) }
    }

    private fun updateCompressButtonText() {
        val context = requireContext()
        if (PermissionHelper.hasPermission(context, R.string.videoCompressor)) {
            binding.compressBtn.text = getString(R.string.addVideosToQueue)
        } else {
            binding.compressBtn.text = getString(R.string.select_from_device)
        }
    }

    private fun handleCompressClick(view: View) {
        val context = requireContext()

        // Each click requests the permission; the button text changes only when the view is next
        // created.
        PermissionHelper.requestPermission(context, R.string.videoCompressor)
    }
}

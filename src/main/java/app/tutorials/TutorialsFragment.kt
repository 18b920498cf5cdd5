/*
 * Shows the tutorial video list by binding TutorialsViewModel to the list layout and opening a
 * clicked video's URI.
 */
package app.tutorials

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.databinding.ListBinding
import app.ui.BindingFragment
import app.tempresults.ToolbarMode
import app.util.PermissionHelper
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.quarerex.R

class TutorialsFragment : BindingFragment<ListBinding>() {

    private val layoutRes: Int = R.layout.fragment_tutorials

    /**
     * Koin resolves the view model with this fragment as owner, so it is shared for the fragment's
     * view model scope.
     */
    private val viewModel: TutorialsViewModel by viewModel(
    )

    companion object {

        fun newInstance() = TutorialsFragment()
    }

    override val title: Int get() {
        return R.string.tutorial
    }

    override val layoutId: Int get() {
        return this.layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setModel(this.viewModel)

        // The adapter reports the clicked video's Uri, which is passed to openUri; the listener is
        // set again each time the view is created.
        this.viewModel.pageState.clickListener = {
            openUri(it)
        }

    }

    override val screenName: String = "TutorialsFragment"
    override val animationType: ToolbarMode
        get() = ToolbarMode.None

    /**
     * requireContext throws IllegalStateException if the fragment is not attached when a click
     * arrives.
     */
    private fun openUri(uri: Uri) {
        val context = requireContext()
        PermissionHelper.openVideo(context, uri)
    }
}

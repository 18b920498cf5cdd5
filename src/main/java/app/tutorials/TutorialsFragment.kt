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

    private val layoutRes: Int = R.layout.list

    /**
     * Koin resolves the view model with this fragment as owner, so it is shared for the fragment's
     * view model scope.
     */
    private val viewModel: TutorialsViewModel by viewModel(
        owner = { ViewModelOwner.from(this, this) }
    )

    companion object {

        fun newInstance() = TutorialsFragment()
    }

    override fun getTitle(): Int {
        return R.string.tutorial
    }

    override fun getLayoutId(): Int {
        return this.layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.model = this.viewModel

        // The adapter reports the clicked video's Uri, which is passed to openUri; the listener is
        // set again each time the view is created.
        this.viewModel.pageState.setClickListener {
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

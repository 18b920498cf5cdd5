package app.preview2

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R
import com.quarerex.view.preview.model.PreviewRequestModel

/**
 * The preview of the images another app shared or opened with this one.
 */
class PreviewFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_preview
    override val screenName = "PreviewFragment"

    companion object {
        private const val REQUEST_EXTRA_KEY = "REQUEST_EXTRA_KEY"

        fun newInstance(request: PreviewRequestModel) = PreviewFragment().apply {
            arguments = Bundle(1).apply { putParcelable(REQUEST_EXTRA_KEY, request) }
        }
    }
}

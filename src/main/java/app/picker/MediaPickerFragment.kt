package app.picker

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The media picker screen the main navigator opens.
 */
class MediaPickerFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "MediaPickerFragment"
}

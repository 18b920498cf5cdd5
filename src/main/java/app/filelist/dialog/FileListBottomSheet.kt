package app.filelist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarerex.R

/**
 * The selection's options on the home screen, opened by the selection bar: share or delete. The
 * choice goes back to FileListFragment as a fragment result under its request key.
 */
class FileListBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.file_list_bottom_sheet, container, false).apply {
            findViewById<View>(R.id.share).setOnClickListener { choose(FileListBottomSheetAction.Share) }
            findViewById<View>(R.id.delete).setOnClickListener { choose(FileListBottomSheetAction.Delete) }
        }

    private fun choose(action: FileListBottomSheetAction) {
        setFragmentResult("FILE_LIST_BOTTOM_SHEET_REQUEST_KEY", bundleOf("RESULT_KEY" to action))
        dismiss()
    }
}

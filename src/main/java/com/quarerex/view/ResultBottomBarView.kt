/*
 * setActions gives each button a listener object. The companion's pair function runs the replace
 * action only while the bar is not selected. updateSelection stores the state and posts a
 * ResultBarRefreshTask for this bar, and the companion's refresh turns the replace button off
 * while the bar is selected.
 */
package com.quarerex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.view.binding.ResultBarDeleteClickListener
import app.view.binding.ResultBarOpenClickListener
import app.view.binding.ResultBarPairClickListener
import app.view.binding.ResultBarRefreshTask
import app.view.binding.ResultBarShareClickListener
import com.quarerex.R

/**
 * The bottom bar of the result screen: share the results, replace the originals with them, delete the
 * originals, choose the output folder. Its selected state (the screen's camera warning: the originals
 * are the app's own camera photos) turns the replace button off.
 */
class ResultBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val shareButton: View
    private val replaceButton: View
    private val deleteButton: View
    private val folderButton: View

    init {
        // Passing this as the root attaches the inflated views to the bar, so the findViewById
        // calls below find them.
        inflate(context, R.layout.view_result_bottom_bar, this)
        shareButton = findViewById(R.id.share_button)
        replaceButton = findViewById(R.id.replace_button)
        deleteButton = findViewById(R.id.delete_button)
        folderButton = findViewById(R.id.folder_button)
    }

    fun updateSelection(selected: Boolean) {
        isSelected = selected
        // Posting defers the refresh until the UI thread's queue reaches it, after this call
        // returns.
        post(ResultBarRefreshTask(this))
    }

    fun setActions(share: () -> Unit, replace: () -> Unit, delete: () -> Unit, open: () -> Unit) {
        shareButton.setOnClickListener(ResultBarShareClickListener(share))
        // Only replace is given the bar itself, so its click can read the selection at the moment
        // of the click.
        replaceButton.setOnClickListener(ResultBarPairClickListener(this, replace))
        deleteButton.setOnClickListener(ResultBarDeleteClickListener(delete))
        folderButton.setOnClickListener(ResultBarOpenClickListener(open))
    }

    companion object {
        /**
         * share, delete and open ignore the bar state and the clicked view, and just run the
         * action.
         */
        @JvmStatic
        fun share(action: () -> Unit, view: View) = action()

        @JvmStatic
        fun delete(action: () -> Unit, view: View) = action()

        @JvmStatic
        fun open(action: () -> Unit, view: View) = action()

        @JvmStatic
        fun pair(bar: ResultBottomBarView, action: () -> Unit, view: View) {
            // With the camera warning on (selected true), a click does nothing, even before the
            // posted refresh has disabled the button.
            if (!bar.isSelected) action()
        }

        @JvmStatic
        fun refresh(bar: ResultBottomBarView) {
            // Enabled is the inverse of selected: updateSelection(true) disables replace, and
            // updateSelection(false) enables it again.
            bar.replaceButton.isEnabled = !bar.isSelected
        }
    }
}

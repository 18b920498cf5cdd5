/*
 * Adds a shared top bar to BaseFragment: once the view exists it looks up the title, subtitle,
 * close and action views by id, fills the title from getTitle, shows the subtitle only when one is
 * given, and wires the close button to navigateBack.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.quarerex.R

abstract class BindingFragment<B : ViewDataBinding> : BaseFragment<B>() {

    private lateinit var topBarTitle: TextView
    private lateinit var topBarText: TextView
    private lateinit var topBarCloseAction: ImageButton
    private lateinit var topBarAction: ImageButton
    private lateinit var divider: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBarTitle = view.findViewById(R.id.fragment_title)
        topBarText = view.findViewById(R.id.fragment_subtitle)
        topBarCloseAction = view.findViewById(R.id.btn_close)
        topBarAction = view.findViewById(R.id.btn_action)
        divider = view.findViewById(R.id.divider)

        // Runs after the lookups above because each bind step reads the lateinit views.
        bindTitle()
        bindSubtitle()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        topBarCloseAction.setOnClickListener {
            navigateBack()
        }
    }

    private fun bindSubtitle() {
        // On null the subtitle view keeps the visibility set in the layout.
        getSubtitle()?.let {
            topBarText.text = it
            topBarText.visibility = View.VISIBLE
        }
    }

    private fun bindTitle() {
        topBarTitle.setText(title)
    }

    @get:StringRes
    protected abstract val title: Int

    protected fun getSubtitle(): String? {
        return null
    }


    /**
     * Call this and the setters below only once onViewCreated has run; before that the lateinit
     * views are unset and access throws.
     */
    protected fun setActionIcon(@DrawableRes icon: Int) {
        topBarAction.setImageResource(icon)
        topBarAction.visibility = View.VISIBLE
    }

    protected fun setActionClickListener(listener: View.OnClickListener) {
        topBarAction.visibility = View.VISIBLE
        topBarAction.setOnClickListener(listener)
    }

    protected fun setTitle(text: String) {
        topBarTitle.text = text
    }
}

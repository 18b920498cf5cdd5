package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base class for Fragments which use [ViewBinding] to manage their views. Instead of a layout
 * resource you should pass a binding inflater in the constructor, and access the binding from
 * [getBinding].
 */
abstract class BindingFragment(
    private val inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> ViewBinding
) : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView; getBinding throws in both states.
     */
    private var binding: ViewBinding? = null

    /**
     * Throws IllegalArgumentException instead of returning null.
     */
    protected fun getBinding(): ViewBinding {
        return binding
            ?: throw IllegalArgumentException(
                "Binding accessed before onCreateView()! Did you mean to access it in onViewCreated()?"
            )
    }

    /**
     * Final, so subclasses cannot replace the binding inflation.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root view itself.
        binding = inflate.invoke(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so the binding does not outlive the view hierarchy.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared again on fragment destruction.
        binding = null
    }
}

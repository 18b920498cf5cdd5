/*
 * Extension helpers on AppCompatActivity that query and place fragments through its
 * supportFragmentManager. Each BaseFragment's screenName serves as both the transaction tag and
 * the name given to the manager's calls. The query helpers take the first visible BaseFragment in
 * the manager's list, and the show helpers run the manager's calls in a fixed order.
 */
package app.support

import androidx.appcompat.app.AppCompatActivity
import app.tempresults.ToolbarMode
import app.ui.BaseFragment
import app.util.ImageResizeLibrary

fun AppCompatActivity.isTopFragmentChecked(containerViewId: Int): Boolean {
    // A missing fragment, or one that is not a BaseFragment, yields false.
    return this.supportFragmentManager.findFragmentById(containerViewId).let {
        if (it is BaseFragment<*>) {
            it.onBackPressed()
        } else false
    }
}

fun AppCompatActivity.getVisibleFragmentData(): ToolbarMode? {
    return this.supportFragmentManager
        .fragments
        .mapNotNull {
            // Only visible BaseFragment instances pass, so the result is null when none is
            // visible.
            val data = if (it.isVisible && it is BaseFragment<*>) {
                it
            } else null
            data
        }
        .firstOrNull()
        ?.let { it.animationType }
}

fun AppCompatActivity.findVisibleFragment(): BaseFragment<*>? {
    return this.supportFragmentManager.fragments
        .filter { it.isVisible && it is BaseFragment<*> }
        .map { it as BaseFragment<*> }
        .firstOrNull()
}

fun AppCompatActivity.showFragment(
    fragment: BaseFragment<*>,
    containerViewId: Int,
    clearBackStack: Boolean = false
) {
    val fragmentName = fragment.screenName
    // When clearBackStack is false, these preceding calls are skipped and only the final
    // transaction runs.
    if (clearBackStack) {
        //Clear back stack
        this.supportFragmentManager.popBackStackImmediate(fragmentName, 0)
        while (this.supportFragmentManager.backStackEntryCount > 0) {
            this.supportFragmentManager.popBackStackImmediate()
        }

        //Deactivate all remaining fragments
        this.supportFragmentManager.fragments.forEach { if (it != null) this.supportFragmentManager.beginTransaction().remove(it).commit() }
    }
    this.supportFragmentManager.beginTransaction()
        .replace(containerViewId, fragment, fragmentName)
        .addToBackStack(fragmentName).commitAllowingStateLoss()
}

fun AppCompatActivity.showFragmentIfNeeded(
    fragment: BaseFragment<*>,
    containerViewId: Int,
    clearBackStack: Boolean = false
) {
    val current = this.supportFragmentManager.findFragmentById(containerViewId)
    val fragmentName = fragment.screenName
    // Nothing happens when the container already holds this screen or holds a fragment that is not
    // a BaseFragment.
    if (current == null ||
        current is BaseFragment<*> && current.screenName != fragmentName
    ) {
        // If the activity is finishing or its state is saved, the exception is only logged and no
        // transaction runs.
        if (isFinishing || supportFragmentManager.isStateSaved) {
            ImageResizeLibrary.logException(
                IllegalStateException("Fragment transaction after saveInstanceState()"),
                category = ImageResizeLibrary.Category.MAIN
            )
        } else {
            if (clearBackStack) this.supportFragmentManager.popBackStackImmediate(fragmentName, 0)
            while (this.supportFragmentManager.backStackEntryCount > 0) this.supportFragmentManager.popBackStackImmediate()

            this.supportFragmentManager
                .beginTransaction()
                .replace(containerViewId, fragment, fragmentName).commitAllowingStateLoss()
        }
    }
}

fun AppCompatActivity.replaceFragment(
    fragment: BaseFragment<*>,
    containerViewId: Int,
    clearBackStack: Boolean = false
) {
    if (clearBackStack) {
        while (this.supportFragmentManager.backStackEntryCount > 0) this.supportFragmentManager.popBackStackImmediate()
    }
    this.supportFragmentManager.beginTransaction()
        .replace(containerViewId, fragment, fragment.screenName).commitAllowingStateLoss()
}

/*
 * Debug walkthrough that always shows three fixed debug pages. At construction it registers a
 * result launcher that feeds handleResult. It also registers an attach listener that gives its
 * FtueFragment empty skip and finish actions.
 */
package io.brirovan.android.ftue.debug

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.brirovan.android.ftue.FtueFragment
import io.brirovan.android.ftue.StaticFtueActivity
import com.quarerex.R

class DebugFtueActivity : StaticFtueActivity() {
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { handleResult(it) }

    init {
        supportFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->
            onDebugFragmentAttached(fragmentManager, fragment)
        }
    }

    private fun onDebugFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment) {
        when (fragment) {
            is FtueFragment -> {
                // The debug flow stays open on skip and finish
                fragment.skipAction = {}
                fragment.finishAction = {}
            }
        }
    }

    private fun handleResult(result: ActivityResult) {
        result.resultCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent = createIntent(
            context = this,
            layouts = intArrayOf(
                R.layout.debug_ftue_page_1,
                R.layout.debug_ftue_page_2,
                R.layout.debug_ftue_page_3
            )
        )
        // The intent has to be replaced before this call, because the base onCreate reads the
        // layouts extra from it.
        super.onCreate(savedInstanceState)
        // Registered again after the base setup so these actions are applied last
        supportFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->
            onDebugFragmentAttached(fragmentManager, fragment)
        }
        supportFragmentManager.fragments.forEach { onDebugFragmentAttached(supportFragmentManager, it) }
    }
}

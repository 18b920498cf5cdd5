/*
 * Hosts a first-run walkthrough whose pages are layout resources passed in the launch intent.
 * createIntent stores the layout ids as an extra. onCreate reads them back, builds a fragment
 * container with a generated id and adds an FtueFragment holding those layouts. Before that commit
 * it registers an attach listener, which gives every onboarding fragment skip and finish actions
 * that set the activity result and close the activity.
 */
package io.brirovan.android.ftue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import onboarding.OnboardingFragment

open class StaticFtueActivity : AppCompatActivity() {

    companion object Launcher {
        fun createIntent(context: Context, @LayoutRes layouts: IntArray): Intent {
            return Intent(context, StaticFtueActivity::class.java)
                .putExtra("EXTRA_LAYOUTS", layouts)
        }

        private fun onFragmentAttached(
            activity: StaticFtueActivity,
            fragmentManager: FragmentManager,
            fragment: Fragment
        ) {
            when (fragment) {
                is OnboardingFragment<*> -> {
                    // Skipping cancels the flow, finishing it reports success
                    fragment.skipAction = {
                        activity.setResult(Activity.RESULT_CANCELED)
                        activity.finish()
                    }
                    fragment.finishAction = {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A generated id lets the transaction target a container that was built in code rather
        // than inflated from a layout.
        val containerId = View.generateViewId()
        setContentView(FragmentContainerView(this).apply {
            id = containerId
        })

        // Launching without the layouts extra throws, so callers must build the intent with
        // createIntent.
        val layouts = intent.getIntArrayExtra("EXTRA_LAYOUTS")
            ?: throw IllegalArgumentException("Required value was null.")

        supportFragmentManager.apply {
            // The listener is registered before the commit so it is already in place when the
            // added fragment attaches.
            addFragmentOnAttachListener { fragmentManager, fragment ->
                onFragmentAttached(this@StaticFtueActivity, fragmentManager, fragment)
            }
            commit {
                add(
                    containerId,
                    FtueFragment::class.java,
                    FtueFragment.createArgs(layouts)
                )
            }
        }
    }
}

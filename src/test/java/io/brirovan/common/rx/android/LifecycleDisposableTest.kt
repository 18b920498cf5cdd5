/*
 * Checks that LifecycleDisposable, once it observes a lifecycle, disposes whatever was added to
 * its onDestroy container when the lifecycle reaches ON_DESTROY and not at ON_STOP. It also checks
 * that the container still accepts items after that.
 */
package io.brirovan.common.rx.android

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleDisposableTest {
    @Test
    fun destroyReleasesHeldDisposablesAndKeepsTheContainerUsable() {
        // A minimal owner with its own registry, so the test can drive lifecycle events by hand.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // The lifecycle is brought to RESUMED before observing starts, so the later STOP and
        // DESTROY events are real transitions.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val disposables = LifecycleDisposable().observeLifecycle(owner.lifecycle)
        val held = Disposable.empty()
        disposables.onDestroy().add(held)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(held.isDisposed)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertTrue(held.isDisposed)

        val later = Disposable.empty()
        disposables.onDestroy().add(later)
        // An item added after destroy is not disposed right away, so the container stays usable.
        assertFalse(later.isDisposed)
    }
}

/*
 * Drives a FragmentActivity through its lifecycle with Robolectric. Empty disposables are added
 * through LifecycleDisposable.from and create, and the test checks which of them are disposed
 * after stop and which only after destroy.
 */
package start

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One holder under every name its callers use: onStopDisposables/onStop end at each stop,
 * compositeDisposable at destroy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleDisposableTest {
    @Test
    fun stopContainersEndAtStopAndTheCompositeAtDestroy() {
        // Resumed first, so that stop and destroy are real later transitions.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume()
        val holder = LifecycleDisposable.from(controller.get())
        // Disposable.empty() starts undisposed, so isDisposed turns true only when the holder
        // disposes it.
        val onStop = Disposable.empty().also { holder.onStopDisposables.add(it) }
        val onStopToo = Disposable.empty().also { LifecycleDisposable.create(controller.get()).onStop.add(it) }
        val untilDestroy = Disposable.empty().also { holder.compositeDisposable.add(it) }

        // The controller needs pause before stop, as the lifecycle order demands.
        controller.pause().stop()
        assertTrue(onStop.isDisposed)
        assertTrue(onStopToo.isDisposed)
        // Stopping must leave the destroy-scoped container untouched.
        assertFalse(untilDestroy.isDisposed)

        controller.destroy()
        assertTrue(untilDestroy.isDisposed)
    }
}

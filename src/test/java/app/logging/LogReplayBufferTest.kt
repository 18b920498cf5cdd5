/*
 * Plants LogReplayBuffer as a Timber tree and checks what its snapshots hold. Before each test,
 * the computation scheduler is swapped for the calling thread so that logging and snapshots run in
 * order; afterwards, the Timber trees and RxJava hooks are reset.
 */
package app.logging

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class LogReplayBufferTest {
    @Before
    fun runOnCallingThread() {
        // Work scheduled on the computation scheduler runs on the test thread instead of a pool.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Uprooting stops one test's buffer from recording the next test's logs.
        Timber.uprootAll()
        RxJavaPlugins.reset()
    }

    @Test
    fun keepsOnlyTheNewestEntriesUpToCapacity() {
        val buffer = LogReplayBuffer(capacity = 2)
        Timber.plant(buffer)
        Timber.tag("T").i("one")
        Timber.tag("T").w("two")
        Timber.tag("T").e("three")
        val lines = buffer.snapshots().blockingGet().map { it.toString() }
        assertEquals(2, lines.size)
        // With capacity 2, "one" is dropped; each line ends with the level letter, the tag and the
        // message.
        assertTrue(lines[0], lines[0].endsWith(" W/T two"))
        assertTrue(lines[1], lines[1].endsWith(" E/T three"))
    }

    @Test
    fun aSnapshotIsACopyThatLaterLogsDoNotChange() {
        val buffer = LogReplayBuffer()
        Timber.plant(buffer)
        Timber.tag("T").d("first")
        val snapshot = buffer.snapshots().blockingGet()
        Timber.tag("T").d("second")
        // The earlier snapshot still holds one entry after the buffer has grown to two.
        assertEquals(1, snapshot.size)
        assertEquals(2, buffer.snapshots().blockingGet().size)
    }
}

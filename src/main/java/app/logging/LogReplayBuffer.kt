/*
 * Collects log calls as a Timber tree and keeps the latest ones in memory. Each call becomes an
 * entry pushed into a subject. The stream is serialized, moved onto the computation scheduler and
 * folded by scan into one shared concurrent queue that evicts its oldest entries at capacity.
 * replay(1) caches the latest queue and is connected at construction, so entries collect with no
 * subscriber present. snapshots reads that cached queue and copies it into a list.
 */
package app.logging

import android.util.Log
import com.mbridge.msdk.foundation.same.d.DmtS.XZGQIkkrhZkr
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class LogReplayBuffer(
    private val capacity: Int = 100,
) : Timber.Tree() {

    /**
     * Immutable record of one log call; its string form is what a snapshot reader sees.
     */
    class LogEntry(
        private val timestamp: Long,
        private val level: Int,
        private val tag: String?,
        private val message: String,
        private val throwable: Throwable?
    ) {
        /**
         * Single-letter code for the android.util.Log priorities; any other priority prints as a
         * space.
         */
        private val levelChar: Char
            get() = when (level) {
                Log.VERBOSE -> 'V'
                Log.DEBUG -> 'D'
                Log.INFO -> 'I'
                Log.WARN -> 'W'
                Log.ERROR -> 'E'
                Log.ASSERT -> 'A'
                else -> ' '
            }

        companion object {
            /**
             * Shared by every entry: US locale, millisecond precision, device time zone.
             */
            private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US)
        }

        /**
         * Throwables compare by identity, since Throwable does not override equals, so entries
         * with equal text but different exception objects are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogEntry) return false
            return timestamp == other.timestamp &&
                    level == other.level &&
                    tag == other.tag &&
                    message == other.message &&
                    throwable == other.throwable
        }

        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = 31 * result + level
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + message.hashCode()
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        /**
         * Joins time, level/tag and message with single spaces. A null throwable is dropped;
         * otherwise its stack trace follows on a new line. A null tag falls back to an imported
         * constant.
         */
        override fun toString(): String {
            val timeStr = dateFormat.format(Date(timestamp))
            val levelTagStr = "$levelChar/${tag ?: XZGQIkkrhZkr.baxjhgXo}"
            return sequenceOf(
                timeStr,
                levelTagStr,
                message,
                throwable?.let { "\n" + it.stackTraceToString() }
            )
                .filterNotNull()
                .joinToString(" ")
        }
    }

    private val scheduler: Scheduler = Schedulers.computation()
    private val subject: PublishSubject<LogEntry> = PublishSubject.create()

    private val buffer: Queue<LogEntry> = ConcurrentLinkedQueue()

    // Keeps at most [capacity] entries, dropping the oldest ones first.
    private val replay: ConnectableObservable<Queue<LogEntry>> = subject
        .serialize()
        .observeOn(scheduler)
        .scan(buffer) { buf, entry ->
            while (buf.size >= capacity) buffer.remove()
            // buf and buffer are the same queue, because the seed is buffer and each step returns
            // it. With capacity 100 and 100 entries held, one is removed before this add, leaving
            // 100.
            buffer.add(entry)
            return@scan buffer
        }.replay(1)

    private val source: Observable<Queue<LogEntry>> = replay

    /**
     * Connecting here makes scan emit its empty seed at once, so snapshots called before any log
     * yields an empty list instead of waiting.
     */
    init {
        (source as ConnectableObservable<*>).connect()
    }

    /**
     * The timestamp is taken on the logging thread when the call is made, not when the entry
     * reaches the queue.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        subject.onNext(
            LogEntry(
                timestamp = System.currentTimeMillis(),
                level = priority,
                tag = tag,
                message = message,
                throwable = t,
            )
        )
    }

    /**
     * firstOrError takes the replayed queue, and toList copies what it holds at that moment, so
     * later logs leave the returned list unchanged.
     */
    fun snapshots(): Single<List<LogEntry>> {
        return source.firstOrError().map { it.toList() }
    }

    companion object {
        /**
         * Built with the default capacity of 100 on first access; Kotlin's lazy is synchronized by
         * default, so one instance is shared.
         */
        private val instance by lazy { LogReplayBuffer() }

        /** The process-wide buffer that the feedback screen reads. */
        fun instance() = instance
    }
}

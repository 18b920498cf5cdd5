/*
 * Tracks selected URIs as keys of a map repository, alongside a queue of pending image sources and
 * one current compressor request. Adding image sources writes PENDING entries to the repository
 * and also enqueues the sources. selectedItems combines the repository keys with the queued
 * sources. It maps each selected uri to the first queued source with that uri and then sorts the
 * results by date.
 */
package app.selection

import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.net.Uri
import io.reactivex.rxjava3.core.Maybe as MaybeFactory
import app.compress.CompressorRequest
import app.media.ImageSource2 as ImageSource
import app.optional.mapPresent
import app.rx.queue.PendingQueue
import app.rx.state.MutableRxMapState
import app.rx.state.updateCompletable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference

class SelectedUriStore(
    selectedRepository: MutableRxMapState<Uri, SelectedUri>
) {
    private val repository = selectedRepository
    private val queue = PendingQueue()
    /**
     * Holds at most one request, possibly null; loadSelected clears it and updateSelection swaps
     * it atomically.
     */
    private val selectedUri = AtomicReference<CompressorRequest?>()
    private val selectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val selectedState: Observable<Boolean> = selectedSubject

    // Selection is shown while this observable is subscribed
    private val observable: Observable<Unit> =
        BehaviorSubject.createDefault(Unit)
            .doOnSubscribe { selectedSubject.onNext(true) }
            .doOnDispose { selectedSubject.onNext(false) }

    /**
     * Keys each PENDING entry by the item's uri, so items sharing a uri keep one map entry, then
     * enqueues the items as a set.
     */
    fun addPendingItems(items: List<ImageSource>): Completable =
        repository.putAllCompletable(items.associate {
            it.uri to SelectedUri(it.uri, SelectedUri.SelectedState.PENDING)
        }).andThen(queue.enqueue(items = items.toSet()))

    /**
     * Leaves the queue untouched, so selectedItems finds no queued source for these uris until one
     * is enqueued.
     */
    fun addPendingUris(uris: List<Uri>): Completable =
        repository.putAllCompletable(uris.associateWith {
            SelectedUri(it, SelectedUri.SelectedState.PENDING)
        })

    fun loadSelected(): Completable = repository.clearCompletable()
        .doOnComplete {
            selectedUri.set(null)
        }
        .andThen(runQueued())

    /**
     * Replaces the queued set with an empty set, whatever it held before.
     */
    fun runQueued(): Completable =
        queue.updateCompletable { emptySet() }

    fun getObservable(): Observable<Unit> = observable

    /**
     * Wraps the current request, which may be null, in an Optional for MaybeFactory.
     */
    fun getSelectedUriOptional() =
        MaybeFactory.fromOptional(Optional.ofNullable(selectedUri.get()))

    /**
     * Example: selected uris {a, b} with queued sources for b and c give only b's source, and
     * results are ordered by ascending date.
     */
    fun selectedItems(): Single<List<ImageSource>> = Single.zip(
        repositoryItems(),
        queue.toSingle(),
        { t1, t2 -> Pair(t1, t2) }
    ).map { (selected, sources) ->
        selected.mapPresent { selectedUri ->
            Optional.ofNullable(sources.firstOrNull { it.uri == selectedUri })
        }
    }.map { it.sortedBy { source -> source.date } }

    fun repositoryItems(): Single<Set<Uri>> =
        repository.toSingle().map { it.keys }

    /**
     * First selection state; false until the selection is shown by subscribing to [getObservable].
     */
    fun firstSelectedState(): Single<Boolean> =
        selectedState.first(false)

    fun isProcessing(): Observable<Boolean> = selectedState

    /**
     * The result is stored under the given uri, not under the uri inside the updated SelectedUri.
     */
    fun updateUri(
        uri: Uri,
        update: (SelectedUri) -> SelectedUri
    ): Completable =
        repository.getSingle(uri)
            .map(update)
            .flatMapCompletable { repository.putCompletable(uri, it) }

    /**
     * Replaces the whole queue with these sources, dropping earlier ones and equal duplicates.
     */
    fun selectSources(sources: List<ImageSource>) =
        queue.updateCompletable { sources.toSet() }

    fun updateSelection(
        update: (CompressorRequest?) -> CompressorRequest?
    ): Completable = Completable.fromCallable {
        // getAndUpdate may call update more than once under contention, so update should have no
        // side effects.
        selectedUri.getAndUpdate(update)
    }
}

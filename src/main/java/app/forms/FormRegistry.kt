/*
 * Holds one process-wide map store of FormState values keyed by form ID, starting in memory and
 * replaceable through setRepository. wrapRepository adapts a raw store so keys pass through as is
 * and values convert through JSON. Retry and reset load the stored state or a fresh
 * FormState(formId), change it and write it back. Dialogs get their request key and form ID as
 * arguments, and observeResult relays each result bundle's "response" entry.
 */
package app.forms

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.form.GoogleFormFragment as FormDialogFragment
import app.rx.mapping.wrapWithMappers
import app.rx.memory.MemoryRxMapState
import app.rx.state.MutableRxMapState
import app.serialization.JsonStringConverter
import form.FormState
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.serialization.json.Json
import io.reactivex.rxjava3.disposables.Disposable
import zenlevio.PassThroughConverter as IdentityMapper
import zenlevio.InvalidValueStrategy
import zenlevio.toZenleVio

object FormRegistry {

  /**
   * Every read and write goes through this field, so a replacement via setRepository affects only
   * calls made afterward.
   */
  private var repository: MutableRxMapState<String, FormState> = MemoryRxMapState()

  val json by lazy {
    Json { explicitNulls = false; encodeDefaults = true }
  }


  /**
   * Invalid keys or values are handled by a delegating strategy; the wrapped store is used only
   * once it is passed to setRepository.
   */
  fun wrapRepository(repository: MutableRxMapState<String, Any>): MutableRxMapState<String, FormState> = repository.wrapWithMappers(
    keyMapper = IdentityMapper<String>().toZenleVio(
      InvalidValueStrategy.DelegatingInvalidValueStrategy()
    ),
    valueMapper = JsonStringConverter(json, FormState.serializer()).toZenleVio(
      InvalidValueStrategy.DelegatingInvalidValueStrategy()
    ),
  )

  fun setRepository(repository: MutableRxMapState<String, FormState>) {
    this.repository = repository
  }

  fun loadForm(formId: String): Maybe<FormState> = repository.getMaybe(formId)

  fun getRepository(): MutableRxMapState<String, FormState> = repository

  /**
   * Marks the form canceled, raises the attempt counter (for example from 2 to 3) and stamps the
   * current time in milliseconds.
   */
  fun retryForm(formId: String): Disposable = subscribeToState(formId) { state: FormState ->
    state.copy(
      isCanceled = true,
      attempt = state.attempt + 1,
      lastAttemptTime = System.currentTimeMillis()
    )
  }

  fun resetForm(formId: String): Disposable = subscribeToState(formId) { state: FormState ->
    state.copy(isFinished = true)
  }

  fun observeResult(
    fm: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    requestKey: String
  ): Observable<FormResult> = Observable.create<FormResult> { emitter ->
    fm.setFragmentResultListener(
      requestKey, lifecycleOwner
    ) { key, bundle ->
      emitResult(emitter, key, bundle)
    }
    emitter.setCancellable { fm.clearFragmentResultListener(requestKey) }
  }

  private fun emitResult(
    emitter: ObservableEmitter<FormResult>,
    key: String,
    bundle: Bundle
  ) {
    // The cast throws when the entry is absent or is not a FormResult.
    val response = bundle["response"] as FormResult
    emitter.onNext(response)
  }

  fun showDialog(
    context: Context, fm: FragmentManager, requestKey: String,
    formId: String, dialogClass: Class<*>
  ) {
    val fragment = fm.fragmentFactory.instantiate(context.classLoader, dialogClass.name)
    val dialog = fragment as FormDialogFragment
    dialog.arguments = FormDialogFragment.createArguments(requestKey, formId)
    // The form ID doubles as the fragment tag passed to show.
    dialog.show(fm, formId)
  }

  /**
   * Loads the form state (or a fresh one if none is stored), applies the given [transform],
   * and saves the updated state.
   *
   * @param formId The ID of the form state to act on.
   * @param transform A function that modifies the current [FormState].
   * @return A [Disposable] for this subscription.
   */
  private fun subscribeToState(
    formId: String,
    transform: (FormState) -> FormState
  ): Disposable = repository.getMaybe(formId)
    .defaultIfEmpty(FormState(formId))
    .map(transform)
    .flatMapCompletable { state -> repository.putCompletable(key = formId, value = state) }
    .subscribe()
}

package app.rx.state

import app.rx.mapping.ValueStateMapper
import java.util.Optional
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

// Maps the current value through [update] and stores the result
fun <T : Any> RxValueState<T>.updateCompletable(update: (T) -> T): Completable {
    return toSingle().map(update).flatMapCompletable { newValue -> setCompletable(newValue) }
}

// Wraps the state so that an empty value is replaced by the one from [valueProvider]
fun <T : Any> RxValueState<Optional<T>>.with(
    scheduler: Scheduler? = null,
    valueProvider: () -> T
) : RxValueState<T> {
    // Reads turn an empty Optional into valueProvider's result. Writes wrap the value, so the
    // wrapped state stores Optionals.
    return ValueStateMapper.map(this, { it.orElseGet { valueProvider() } }, { Optional.of(it) }, scheduler)
}

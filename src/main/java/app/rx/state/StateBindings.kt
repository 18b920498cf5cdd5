package app.rx.state

import app.rx.mapping.ValueStateMapper
import java.util.Optional
import k7.b_2
import k7.t_2

// Maps the current value through [update] and stores the result
fun RxValueState.updateCompletable(update: (Any) -> Any): b_2 {
    return toSingle().y(update).t { newValue -> setCompletable(newValue) }
}

// Wraps the state so that an empty value is replaced by the one from [valueProvider]
fun RxValueState.withValueProvider(
    scheduler: t_2? = null,
    valueProvider: () -> Any
) : RxValueState {
    // Reads turn an empty Optional into valueProvider's result. Writes wrap the value, so the
    // wrapped state stores Optionals.
    return ValueStateMapper.map(this, { it.orElseGet { valueProvider() } }, { Optional.of(it) }, scheduler)
}

package testing

import android.net.Uri
import app.rx.state.MutableRxMapState
import app.selection.SelectedUri
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/** The selected uris, held in memory as the app's preference-backed map holds them. */
class SelectedUris : MutableRxMapState<Uri, SelectedUri> {
    private val relay = BehaviorRelay.createDefault(emptyMap<Uri, SelectedUri>())
    override fun get(): Map<Uri, SelectedUri> = relay.value!!
    override fun set(value: Map<Uri, SelectedUri>) = relay.accept(value)
    override fun clear() = set(emptyMap())
    override val value: Observable<Map<Uri, SelectedUri>> get() = relay
}

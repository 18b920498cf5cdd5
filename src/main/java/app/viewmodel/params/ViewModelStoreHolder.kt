/*
 * Pairs a ViewModelStore with optional extras; create reads the store from a ViewModelStoreOwner
 * at call time and pairs it with the given extras.
 */
package app.viewmodel.params

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel2.ViewModelExtras

class ViewModelStoreHolder(
    val store: ViewModelStore,
    val extras: ViewModelExtras?
) {
    companion object {
        fun create(storeOwner: ViewModelStoreOwner, extras: ViewModelExtras?): ViewModelStoreHolder {
            return ViewModelStoreHolder(storeOwner.viewModelStore, extras)
        }
    }
}

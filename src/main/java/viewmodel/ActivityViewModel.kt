/*
 * Provides an extension that gets a ViewModel for an activity. It resolves the activity's scope
 * and passes that scope, together with the qualifier, extras producer, store owner, class and
 * parameters, to resolveViewModel.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.keys.Qualifier
import app.parameters.ParametersDefinition
import app.scope.resolveScope
import app.viewmodel.resolveViewModel
import kotlin.reflect.KClass

fun <T : ViewModel> ComponentActivity.activityViewModel(qualifier: Qualifier?, extrasProducer: (() -> CreationExtras)?, owner :() -> ViewModelStoreOwner, clazz:KClass<T>, parameters: ParametersDefinition?) : T {

    return  resolveViewModel(resolveScope(this), qualifier, extrasProducer, owner, clazz, parameters)
}

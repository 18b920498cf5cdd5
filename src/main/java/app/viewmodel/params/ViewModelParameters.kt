/*
 * Carries everything needed to resolve one ViewModel from a dependency scope: its class, an
 * optional qualifier and parameter definition, saved state, the store it lives in and optional
 * extras.
 */
package app.viewmodel.params

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier as QualifierKey
import app.viewmodel2.ViewModelExtras
import kotlin.reflect.KClass

class ViewModelParameters(
    val clazz: KClass<ViewModel>,
    val qualifier: QualifierKey?,
    val parameters: ParametersDefinition?,
    val state: Bundle?,
    val viewModelStore: ViewModelStore,
    val extras: ViewModelExtras?
)

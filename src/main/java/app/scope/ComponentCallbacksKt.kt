package app.scope

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.scope.AndroidScopeComponent as ScopeOwner
import org.koin.core.scope.Scope

/**
 * Get the [Scope] associated with a [ComponentCallbacks]. The returned scope depends on the
 * [ComponentCallbacks] implementation, it will return the global scope by default, unless
 * the scoped object implements [ScopeOwner].
 */
fun ComponentCallbacks.resolveScope(): Scope {
    // Any object that does not implement ScopeOwner gets the shared global scope.
    return if (this is ScopeOwner) scope else getDefaultScope()
}

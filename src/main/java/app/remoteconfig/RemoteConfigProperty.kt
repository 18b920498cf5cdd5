/*
 * Serves a delegated property by calling the supplied getter with the stored config and key on
 * every read, so nothing is cached in this class.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RemoteConfigProperty<T>(
    private val remoteConfig: FirebaseRemoteConfig,
    private val key: String,
    private val getEntry: (FirebaseRemoteConfig, String) -> T
) : ReadOnlyProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getEntry(remoteConfig, key)

}

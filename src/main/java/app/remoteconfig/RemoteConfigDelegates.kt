package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Used as "val flag by booleanEntry(remoteConfig, key)". Each read calls getBoolean with that key.
 */
fun booleanEntry(remoteConfig: FirebaseRemoteConfig, key: String) =
    RemoteConfigProperty(remoteConfig, key, FirebaseRemoteConfig::getBoolean)

fun longEntry(remoteConfig: FirebaseRemoteConfig, key: String) =
    RemoteConfigProperty(remoteConfig, key, FirebaseRemoteConfig::getLong)

fun stringEntry(remoteConfig: FirebaseRemoteConfig, key: String) =
    RemoteConfigProperty(remoteConfig, key, FirebaseRemoteConfig::getString)

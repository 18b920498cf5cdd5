package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Used as "val flag by remoteConfig.booleanEntry(key)". Each read calls getBoolean with that key.
 */
fun FirebaseRemoteConfig.booleanEntry(key: String) =
    RemoteConfigProperty(this, key, FirebaseRemoteConfig::getBoolean)

fun FirebaseRemoteConfig.longEntry(key: String) =
    RemoteConfigProperty(this, key, FirebaseRemoteConfig::getLong)

fun FirebaseRemoteConfig.stringEntry(key: String) =
    RemoteConfigProperty(this, key, FirebaseRemoteConfig::getString)

/*
 * Parses a stored preference map from a stream and turns protobuf parse failures into DataStore's
 * CorruptionException.
 */
package app.datastore2

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

abstract class PreferencesSerializer {

    companion object {
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (ex: InvalidProtocolBufferException) {
                // Reporting bad bytes as a CorruptionException lets a DataStore corruption
                // handler, when one is configured, replace the unreadable data.
                throw CorruptionException("Unable to parse preferences proto.", ex)
            }
        }
    }
}

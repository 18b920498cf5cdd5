/*
 * Adapts a kotlinx.serialization serializer to StringConverter, so map encodes T as JSON text and
 * unmap decodes it back, both using the supplied Json configuration.
 */
package app.serialization

import zenlevio.StringConverter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * [Json] と serializer を用いて文字列へのエンコードとデコードを行う。
 */
class JsonStringConverter<T : Any>(private val json: Json, private val serializer: KSerializer<T>) : StringConverter<T, String> {
    override fun unmap(input: String): T = decodeString(input)

    fun decodeString(input: String): T {
        return json.decodeFromString(serializer, input)
    }

    override fun map(output: T): String {
        return json.encodeToString(serializer, output)
    }
}

package app.serialization

import conversion.StringConverter
import kotlinx.serialization.json.Json
import serialization.KType

/**
 * [Json] と serializer を用いて文字列へのエンコードとデコードを行う。
 */
class JsonStringConverter(private val json: Json, private val serializer: KType) : StringConverter {
    /**
     * Input must be a String. Null or any other type throws at the cast before decoding.
     */
    override fun decode(input: Any?): Any? = decodeString(input as String)

    fun decodeString(input: String): Any? {
        return json.decodeFromString(serializer, input)
    }

    override fun encode(output: Any): String {
        return json.encodeToString(serializer, output)
    }
}

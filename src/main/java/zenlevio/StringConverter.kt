/*
 * Two-way conversion between a value and the form it is stored in. The companion leaves strings
 * as they are.
 */
package zenlevio

interface StringConverter<I : Any, O : Any> {
    fun map(input: I): O

    fun unmap(output: O): I

    companion object : StringConverter<String, String> by PassThroughConverter()
}

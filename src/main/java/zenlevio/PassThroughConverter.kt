/*
 * Leaves values as they are in both directions.
 */
package zenlevio

class PassThroughConverter<T : Any> : StringConverter<T, T> {
    override fun map(input: T): T = input

    override fun unmap(output: T): T = output
}

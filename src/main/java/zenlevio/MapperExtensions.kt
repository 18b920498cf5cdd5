/*
 * Shortcut that wraps any converter in an ZenleVioImpl using the given strategy.
 */
package zenlevio

fun <I : Any, O : Any> StringConverter<I, O>.toZenleVio(invalidValueStrategy: InvalidValueStrategy): ZenleVioImpl<I, O> =
        ZenleVioImpl(this, invalidValueStrategy)

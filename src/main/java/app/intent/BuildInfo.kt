package app.intent

/*
 * The version shown in the about text; the values are those of the manifest.
 */

fun versionName(): String = "1.0"

fun buildIteration(): Int = 1

fun buildDate(): String = ""

object DialogStyles {
    fun format(iteration: Int, versionName: String, date: String): String =
        "v$versionName ($iteration) $date".trim()
}

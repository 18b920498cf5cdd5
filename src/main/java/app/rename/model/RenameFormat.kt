/*
 * A closed set of rename formats, whose only case carries a custom name.
 */
package app.rename.model

sealed class RenameFormat {
    class CustomRenameFormat(val customName: String) : RenameFormat()
}

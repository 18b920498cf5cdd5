/*
 * Default parts of output names: the prefix of generated names, the suffix added to original
 * names, and the name used when a source has none.
 */
package app.storage2

object DefaultNames {
    fun defaultPrefix(): String = "IMG"

    fun defaultSuffix(): String = "_compressed"

    fun defaultName(): String = "image"

    fun name(): String = defaultName()
}

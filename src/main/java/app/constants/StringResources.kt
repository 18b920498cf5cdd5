package app.constants

/**
 * String pool that QualityPicker reads and the tree lacks: only the field it reads, holding its own
 * name.
 */
object StringResources {
    const val qualityOffset = "qualityOffset"
}

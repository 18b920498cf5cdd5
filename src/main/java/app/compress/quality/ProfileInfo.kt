package app.compress.quality

/** Builds the quality rows that QualityPicker lists below the source header. */
interface ProfileInfo {
    fun createItems(): List<Any>
}

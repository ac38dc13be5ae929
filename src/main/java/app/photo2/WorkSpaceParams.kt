package app.photo2

/**
 * Holds order, tag and source identifiers; being a data class, its equality is structural.
 */
data class WorkSpaceParams(
    val orderId: String,
    val tagId: String,
    val postProcessingSource: String,
    val source: String,
)

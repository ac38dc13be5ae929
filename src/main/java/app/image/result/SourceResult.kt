/*
 * Holds an image source with its optional mime type and data source, and compares by value across
 * all three fields.
 */
package app.image.result

import coil.decode.DataSource
import coil.decode.ImageSource

/**
 * @param source The image's source.
 * @param mimeType The image's mime type, if available.
 */
internal class SourceResult(
    val source: ImageSource,
    private val mimeType: String?,
    val dataSource: DataSource
) : ImageResult() {

    override fun equals(other: Any?) = this === other || other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mime type contributes 0, so two results that both lack a mime type agree on this
        // step.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}

/*
 * Holds a loaded drawable with its sampling flag and data source, and compares by value across all
 * three fields.
 */
package app.image.result

import android.graphics.drawable.Drawable
import coil.decode.DataSource

/**
 * @param isSampled Whether [drawable] was sampled while it was loaded.
 */
class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource
) : ImageResult() {

    override fun equals(other: Any?) = this === other || other is DrawableResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource

    /**
     * Combines the three field hashes with the multiplier 31, following the same fields as equals
     * so that equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}

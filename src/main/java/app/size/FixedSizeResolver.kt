/*
 * A SizeResolver that always returns the single size it was built with; two instances are equal
 * exactly when their sizes are equal.
 */
package app.size

import coil.size.Size

public class FixedSizeResolver(
    private val size: Size
) : SizeResolver {

    override suspend fun resolve(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}

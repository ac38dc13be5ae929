package app.size

import coil.size.Size

/**
 * Supplies a Size on demand; resolve may suspend until it is known.
 */
public interface SizeResolver {

    /**
     * Return the resolved [Size].
     */
    public suspend fun resolve(): Size
}

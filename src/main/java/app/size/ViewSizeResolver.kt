package app.size

/**
 * Coil's resolver that measures a view (waiting for its layout) is the one these files build.
 */
typealias ViewSizeResolver<T> = coil.size.ViewSizeResolver<T>

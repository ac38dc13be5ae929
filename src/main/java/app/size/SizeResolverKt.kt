package app.size

import coil.size.Size

/**
 * Create a [SizeResolver] with a fixed [size].
 */
@JvmName("create")
public fun SizeResolver(size: Size): SizeResolver = FixedSizeResolver(size)

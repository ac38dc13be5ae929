package us.renbenix.pat360.obverio.utils

/**
 * Runs block over batches from CollectionUtil.split, with a flag true only for the last batch.
 */
inline fun <T> Collection<T>.anyChunked(block: (Collection<T>, Boolean) -> Boolean): Boolean {
    if (size < 300) {
        return block(this, true)
    }
    val chunked = CollectionUtil.split(this)
    // Every batch's block runs before any result is checked.
    return chunked.mapIndexed { index, chunk ->
        block(
            chunk, index >= chunked.size - 1
        )
    }.any { it }
}

fun <T> Collection<T>.chunked(): List<List<T>> {
    return CollectionUtil.split(this)
}

package app.util

/**
 * Cuts off the part before the first [divider] (with [dropDivider], the divider too); a string
 * without the divider stays whole.
 */
fun String.dropHead(divider: String, dropDivider: Boolean): String {
    val index = indexOf(divider)
    if (index < 0) return this
    return substring(if (dropDivider) index + divider.length else index)
}

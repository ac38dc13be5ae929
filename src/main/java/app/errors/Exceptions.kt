/*
 * Helpers that each throw one standard exception carrying the given message.
 */
package app.errors

internal fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

/**
 * This is the only helper returning Nothing, so the compiler treats code after a call to it as
 * unreachable.
 */
internal fun failWithIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}

internal fun throwIndexOutOfBounds(message: String) {
    throw IndexOutOfBoundsException(message)
}

internal fun throwUnsupportedOperation(message: String) {
    throw UnsupportedOperationException(message)
}

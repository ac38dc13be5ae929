package logging

/** Logs under this string as the tag. */
fun String.info(message: String) = Logger2.info(this, message)

fun String.error(message: String) = Logger2.error(this, message)

package app.logging

/** Runs [block]; [msg] is not used. */
@Suppress("UNUSED_PARAMETER")
inline fun runLogged(msg: String, block: () -> Unit) = block()

/** Runs [block] and returns its result; [msg] is not used. */
@Suppress("UNUSED_PARAMETER")
inline fun <T> runLoggedForResult(msg: String, block: () -> T): T = block()

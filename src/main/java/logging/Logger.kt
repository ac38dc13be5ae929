package logging

/** The app's tagged log, written through [Logger2]. */
object Logger {
    fun log(tag: String, message: String) = Logger2.info(tag, message)
}

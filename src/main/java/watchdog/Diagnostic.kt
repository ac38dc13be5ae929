package watchdog

/**
 * Catches the uncaught exceptions that a [Strategy] picks out and runs [callback] for them (to
 * restart the failing service) instead of handing them to the previous handler.
 */
class Diagnostic(private val strategy: Strategy) {

    fun interface Strategy {
        fun matches(error: Throwable): Boolean
    }

    /** Picks exceptions thrown from inside the given class (or its nested classes). */
    class ClassStackStrategy(private val clazz: Class<*>) : Strategy {
        override fun matches(error: Throwable): Boolean =
            generateSequence(error) { it.cause }.any { t -> t.stackTrace.any { it.className.startsWith(clazz.name) } }
    }

    var callback: (() -> Unit)? = null

    fun install() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            val callback = callback
            if (callback != null && strategy.matches(error)) callback() else previous?.uncaughtException(thread, error)
        }
    }
}

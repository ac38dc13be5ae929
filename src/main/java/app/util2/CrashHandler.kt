/*
 * Installs itself as the default uncaught-exception handler and logs each crash, then lets an
 * ExceptionFilter decide: matching throwables only run the optional callback, others go to the
 * handler that was default when this object was constructed. ClassStackStrategy matches when a
 * stack frame belongs to a given class.
 */
package app.util2

import android.util.Log

class CrashHandler(private val handlerStrategy: ExceptionFilter) : Thread.UncaughtExceptionHandler {

    private val defaultHandler: Thread.UncaughtExceptionHandler?

    private var callback: (() -> Unit)? = null

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    fun install() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.w("LibExceptionHandler", "uncaughtException defaultHandler is $defaultHandler")
        Log.w(
            "LibExceptionHandler",
            "uncaughtException called with: thread = $thread, throwable = $throwable",
            throwable
        )
        // A handled throwable never reaches the earlier handler, so with no callback set nothing
        // further happens.
        if (handlerStrategy.shouldHandle(thread, throwable)) {
            callback?.invoke()
        } else if (defaultHandler != this) {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    interface ExceptionFilter {
        fun shouldHandle(thread: Thread?, throwable: Throwable?): Boolean
    }


    class ClassStackStrategy(private val clazz: Class<*>) : ExceptionFilter {
        override fun shouldHandle(thread: Thread?, throwable: Throwable?): Boolean {
            val classList: List<String>? = throwable?.stackTrace?.map { it.className }
            // Compares exact class names, so a nested class such as Outer$Inner does not match
            // Outer.
            return classList?.contains(clazz.name) == true
        }

    }

}

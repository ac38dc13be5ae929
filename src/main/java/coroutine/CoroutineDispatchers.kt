package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app runs its work on: IO for files, network and the database, background for CPU work,
 * main for the UI.
 */
object CoroutineDispatchers {
    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun shared(): CoroutineDispatcher = background()

    @JvmStatic
    fun getDefault(): CoroutineDispatcher = background()

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = background()

    @JvmStatic
    fun defaultDispatcher(): CoroutineDispatcher = background()

    @JvmStatic
    fun dispatchContext(): CoroutineDispatcher = background()
}

/*
 * Runs a subclass's loop forever in a coroutine started at construction. preLoop runs once; then
 * each pass checks taskCondition and calls loop, pausing one second when the condition is false or
 * loop returns true. Exceptions other than cancellation are logged, reported and followed by a
 * one-second pause, so the loop ends only when its coroutine is cancelled.
 */
package us.renbenix.pat360.obverio.manager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.logging.AppLogger

import reporting.ErrorReporter

import us.renbenix.pat360.obverio.ThreadPools

private const val TAG = "CMBaseLooperTaskManager"

/**
 * @des Manager for loop checker
 */
abstract class CMBaseLooperTaskManager<L> constructor(
    taskName: String
) : CMBaseManager<L>() {

  var mLogCount: Int = 0

  private inner class LooperRunner(
      val name: String
  ) {

    /**
     * Used only to log a warning when taskCondition flips, not on every pass.
     */
    var lastTaskCondition = false

    suspend fun start() {
      this@CMBaseLooperTaskManager.toString()
      preLoop()
      while (true) {
        try {
          // Renamed on every pass because after a delay the coroutine may resume on a different
          // pool thread.
          Thread.currentThread().run { this.name = "${this@LooperRunner.name}-${this.id}" }
          val condition = taskCondition().also {
            if (lastTaskCondition != it) {
              AppLogger.warn(TAG, "taskCondition is change to $it, by ${this@CMBaseLooperTaskManager::class.java.simpleName}")
              lastTaskCondition = it
            }
          }
          if (!condition || loop()) {
            delay(1000)
          }
        } catch (e: Exception) {
          if (e is CancellationException) throw e
          AppLogger.error(TAG, "meet exception in ${this@CMBaseLooperTaskManager::class.java.simpleName}, $e")
          ErrorReporter.report(e)
          delay(1000)
        }
      }
    }
  }

  init {
    // Launched inside the base constructor, so preLoop can run while subclass initializers are
    // still running.
    CoroutineScope(ThreadPools.getSvsScope()).launch {
      LooperRunner(taskName).start()
    }
  }

  /**
   * Before really loop. Add some initialize logic here.
   */
  abstract fun preLoop()

  /**
   * This function be called when condition is satisfied.
   * @return true if want sleep.
   */
  @Throws(InterruptedException::class)
  abstract suspend fun loop(): Boolean

  /**
   * If don't satisfied, then sleep; or loop.
   */
  open fun taskCondition(): Boolean = true
}

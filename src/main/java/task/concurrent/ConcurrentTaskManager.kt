/*
 * Runs tasks from a TaskSource on a cached thread pool, with no more than maxConcurrentCount at a
 * time. execute fetches a batch and walks it in order, skipping cancelled, filtered-out or
 * already-running tasks, and stops early when a task sets shouldInterrupt. executeTask takes a
 * semaphore permit, adds the task to the shared running set, then launches it. The finally block
 * removes the task from the set and returns the permit when it ends.
 */
package task.concurrent

import app.logging.AppLogger
import app.task.Task
import app.task.Task.BaseTask
import app.task.Task.TaskSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executors

/**
 * Description: The implementation of [Task]
 */
class ConcurrentTaskManager constructor(
    private val taskFactory: TaskSource
) : Task {
    /**
     * Every pool thread gets this exact name, and the finally block counts threads by it.
     */
    private val threadNamePrefix = "CT-${taskFactory.taskName}"
    private val concurrentDispatcher =
        Executors.newCachedThreadPool {
            Thread(it, threadNamePrefix)
        }.asCoroutineDispatcher()

    // Concurrency limit
    private val concurrencyLimiter = Semaphore(taskFactory.maxConcurrentCount)
    // Tasks that are currently running
    private val runningTasks: MutableSet<BaseTask> =
        Collections.synchronizedSet(HashSet<BaseTask>())

    override suspend fun execute() {
        fetchTaskAndDispatch()
    }

    private suspend fun fetchTaskAndDispatch() {
        // Passes true only when no permit is taken; for example, a limit of 3 with 3 available
        // means nothing is running.
        val tasks = taskFactory.fetchTask(concurrencyLimiter.availablePermits == taskFactory.maxConcurrentCount)
        for (task in tasks) {
            if (task.isCancel()) {
                AppLogger.info(TAG, "${this::fetchTaskAndDispatch.name}: ignore canceled task $task")
                continue
            }

            if(!task.filter()) {
                AppLogger.warn(TAG, "${this::fetchTaskAndDispatch.name}: ignore filter task $task")
                continue
            }

            // Nothing is running, so the task can be executed
            if(runningTasks.isEmpty()) {
                executeTask(task)
            } else {
                // Skip tasks that are already running
                if (runningTasks.contains(task)) {
                    task.toString()
                } else {
                    executeTask(task)
                }
            }

            // Stop fetching further tasks when the task asks for it
            if (task.shouldInterrupt) {
                break
            }
        }
    }

    suspend fun executeTask(task: BaseTask) {
        // Suspends while all permits are taken, so the dispatch loop waits here before looking at
        // later tasks.
        concurrencyLimiter.acquire() // Limit the concurrency

        val addResult = runningTasks.add(task)
        // A task already in the set is not started twice, and its permit is returned so the count
        // stays balanced.
        if (!addResult) {
            AppLogger.warn(TAG, "execute add task failed with: $task")
            concurrencyLimiter.release()
            return
        }
        // Run the task
        CoroutineScope(concurrentDispatcher).launch {
            try {
                Objects.toString(task)
                if (!task.isCancel()) {
                    Objects.toString(task)
                    task.doTask()
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "$threadNamePrefix-\u51fa\u73b0\u5f02\u5e38", e)
            } finally {
                // Counts live pool threads, including idle cached ones, and uses the count only
                // for the log line.
                val allThread = Thread.getAllStackTraces().keys.filter { it.name.startsWith(threadNamePrefix) }
                val ends = allThread.size
                AppLogger.info(TAG, "execute doTask ends: $task, threadCount = $ends")
                // Clean up once the task has finished
                runningTasks.remove(task)
                concurrencyLimiter.release() // Give the permit back
            }
        }
    }

    companion object {
        private const val TAG = "ConcurrentTaskManagerIm"
    }
}

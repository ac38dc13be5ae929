/*
 * Task model: a TaskSource names itself, caps parallel work with maxConcurrentCount and hands out
 * batches of BaseTask from fetchTask. TaskFactory wraps such a source in a ConcurrentTaskManager,
 * which is returned as the runnable Task.
 */
package app.task

import java.io.IOException
import java.util.Objects
import task.concurrent.ConcurrentTaskManager

interface Task {
    suspend fun execute()

    abstract class BaseTask {
        /**
         * 是否中断
         */
        var shouldInterrupt = false

        fun setInterrupt(interrupt: Boolean) {
            shouldInterrupt = interrupt
        }

        /**
         * 是否取消
         */
        abstract fun isCancel(): Boolean

        /**
         * 任务过滤器
         */
        abstract fun filter(): Boolean

        /**
         * 工作任务，具体任务编写
         */
        @Throws(IOException::class)
        abstract suspend fun doTask()
    }


    /**
     * 任务源头，生产任务的一方
     */
    interface TaskSource {
        /**
         * 任务名
         */
        val taskName: String

        /**
         * 限制最大任务并行数
         */
        val maxConcurrentCount: Int

        /**
         * 生成任务。
         */
        fun fetchTask(noTaskRunning: Boolean): List<BaseTask>
    }

    object TaskFactory {
        /**
         * 创建默认的
         *
         * @param taskFactory 任务源头
         * @return 任务实例
         */
        fun create(taskFactory: TaskSource): Task {
            Objects.toString(taskFactory)
            // Each call builds a new manager bound to the given source.
            return ConcurrentTaskManager(taskFactory)
        }
    }
}

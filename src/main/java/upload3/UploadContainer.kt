/*
 * Collects upload tasks and merges their progress flows into one flow. add appends tasks and
 * returns this for chaining, and build then picks a flow by how many tasks there are. With more
 * than one task, the flows are folded pairwise with combine, so each merge sees two values. The
 * priority order is Failure, then Idle, then a blended percentage, then Complete.
 */
package upload3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import errorlog.ErrorLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import upload4.UploadFlowBuilder
import upload4.UploadProgress
import upload4.UploadTask
import uploadrequest.UploadRequest

class UploadContainer : UploadFlowBuilder, KoinComponent {
    private val uploads = mutableListOf<UploadTask<out UploadRequest>>()
    private val logger: ErrorLogger by inject()

    override fun add(upload: UploadTask<out UploadRequest>): UploadFlowBuilder {
        uploads.add(upload)
        return this
    }

    override fun build(): Flow<UploadProgress> {
        return when {
            // With no tasks, the flow emits Complete at once.
            uploads.isEmpty() -> flowOf(UploadProgress.Complete)
            uploads.size == 1 -> uploads.first().progressFlow()

            else -> {
                // combine emits only after both sides have emitted. Because the fold is pairwise,
                // an earlier merge counts as one item. For example, Progress(50) and Complete
                // merge to 75, and that result with Progress(30) gives (75+30)/2 = 52.
                return uploads.map { it.progressFlow() }.reduce<Flow<UploadProgress>, Flow<UploadProgress>> { acc, flow ->
                    combine(acc, flow) { a, b -> mergeProgress(listOf(a, b)) }
                }
            }
        }
    }

    private fun mergeProgress(progressList: List<UploadProgress>): UploadProgress {
        // An empty list counts as complete.
        if (progressList.isEmpty()) return UploadProgress.Complete

        // 1. 检查任务状态优先级：失败 > 等待 > 进行中 > 成功
        // 如果存在失败任务，返回第一个失败进度
        progressList.filterIsInstance<UploadProgress.Failure>()
            .takeIf { it.isNotEmpty() }
            ?.first()
            ?.let { return it }

        // 如果存在等待中任务，返回等待状态
        progressList.filterIsInstance<UploadProgress.Idle>()
            .takeIf { it.isNotEmpty() }
            ?.let { return UploadProgress.Idle }

        // 2. 收集所有进行中或完成的任务
        val activeUploads = progressList.filterIsInstance<UploadProgress.Progress>()
        val completedUploads = progressList.filterIsInstance<UploadProgress.Complete>()

        // Complete is returned only when every entry is Complete.
        return when {
            // 3. 若所有任务成功完成
            activeUploads.isEmpty() && completedUploads.size == progressList.size ->
                UploadProgress.Complete

            // 4. 若存在进行中任务，计算混合进度
            activeUploads.isNotEmpty() -> {
                val totalProgress = activeUploads.sumOf { it.percentage }
                val completedCount = completedUploads.size
                val totalItems = progressList.size

                // 计算公式：(进行中任务进度总和 + 已完成任务数×100) / 总任务数
                val overallProgress = (totalProgress + completedCount * 100) / totalItems

                logger.d(
                    "UploadContainerImp",
                    "合并进度: ${activeUploads.size}个进行中，${completedUploads.size}个成功，总体进度：$overallProgress%"
                )
                UploadProgress.Progress(overallProgress)
            }
            // 5. 默认返回初始进度
            else -> UploadProgress.Progress(0)
        }
    }
}

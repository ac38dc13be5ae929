/*
 * Wraps each subclass's processPhoto in a cold flow that emits a start event, whatever
 * processPhoto emits, then a finish event, timing the run. Nothing executes until the flow is
 * collected.
 */
package app.photo2

import process.ProcessEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import di.DependencyLocator
import errorlog.ErrorLogger

/**
 * 每一步处理由哪个处理器来处理
 */
abstract class PhotoProcessor<T : Photo> {

    companion object {
        private const val TAG = "LibAbstractProcessor"
    }

    /**
     * Resolved lazily, and every use is null-safe.
     */
    private val loggerLazy = DependencyLocator.inject(ErrorLogger::class.java)
    private val logger get() = loggerLazy.value
    /**
     * 处理图片（照片|视频），返回处理开始与结束事件
     */
    suspend fun process(photo: T): Flow<ProcessEvent> = flow {
        val startTime = System.currentTimeMillis()
        // Anonymous subclasses have no simple name, so events fall back to "UnknownProcessor".
        val processorName = this@PhotoProcessor::class.simpleName
        emit(ProcessEvent.ProcessStartedEvent(photo.name, processorName ?: "UnknownProcessor"))
        logger?.i(TAG, "开始处理 ${photo.name}：${processorName}")
        // If this throws, the finish event and timing logs are skipped.
        processPhoto(photo)
        emit(ProcessEvent.ProcessFinishedEvent(photo.name, processorName ?: "UnknownProcessor"))
        val endTime = System.currentTimeMillis()
        val costTime = endTime - startTime
        // Runs over 100 ms get a warning in addition to the info log.
        if (costTime > 100) {
            logger?.w(TAG, "photoName = $photo, processor = $processorName, 耗时${costTime}ms，请检查执行过程")
        }
        logger?.i(TAG, "photoName = $photo, processor = $processorName, 耗时${costTime}ms")
    }

    /**
     * 重置当前处理器的处理状态
     */
    open fun onReset() {}

    /**
     * 图片（照片|视频）处理方法
     */
    protected abstract suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: T)


}

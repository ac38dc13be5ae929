/*
 * Wraps a downstream collector and, when filterExisting is true, drops values whose source handler
 * id is already among the wrapper's existing handles. All other values are forwarded unchanged.
 */
package us.renbenix.pat360.obverio.cameraimport

import importer.ImportSourceProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * 外部提供的收集器的包装，过滤掉已存在的项
 */
class FilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val filterExisting: Boolean,
    private val wrapper: CMCameraRepWrapper<*>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be an ImportSourceProvider; any other type throws ClassCastException
        // here.
        val p = value as ImportSourceProvider

        // 过滤是否存在
        if (filterExisting && wrapper.getExistingHandles().contains(p.source.handlerId.toLong())) {
            // 只有非重复项才会被通知
            return
        }
        collector.emit(value)
    }
}

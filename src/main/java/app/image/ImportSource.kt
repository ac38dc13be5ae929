package app.image

import coroutine.CoroutineDispatchers
import coroutine.ScopeFactory
import app.result.ImportResult
import app.photo2.Photo
import app.photo2.PhotoProcessor
import app.photo2.WorkSpaceParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * 导入数据来源，照片导入。
 * T 范型，表示照片的类型。
 * getImportFlow 方法返回启动导入流程的 Flow 对象。
 * launch 方法启动导入流程。
 *
 */
interface ImportSource<T : Photo> {

    /**
     * 创建获取工作空间信息的方法。
     */
    val workSpaceParams: () -> WorkSpaceParams

    /**
     * 获取导入 Flow 的方法。
     * @param beforeInsertProcessor 处理单个子项插入之前数据的处理器。
     * @param afterInsertProcessor 处理单个子项插入之后数据的处理器。
     * @param getWorkSpaceParams 获取工作空间信息的方法。
     * @return 返回的是导入信息对象 [ImportResult] 的 Flow。
     */
    fun getImportFlow(
        beforeInsertProcessor: List<PhotoProcessor<in T>> = emptyList(),
        afterInsertProcessor: List<PhotoProcessor<in T>> = emptyList(),
        getWorkSpaceParams: () -> WorkSpaceParams = workSpaceParams,
    ): Flow<ImportResult>

    /**
     * 在默认调度器的作用域中启动导入 Flow。
     * @param beforeInsertProcessor 处理单个子项插入之前数据的处理器。
     * @param afterInsertProcessor 处理单个子项插入之后数据的处理器。
     * @param getWorkSpaceParams 获取工作空间信息的方法。
     */
    fun launch(
        beforeInsertProcessor: List<PhotoProcessor<in T>> = emptyList(),
        afterInsertProcessor: List<PhotoProcessor<in T>> = emptyList(),
        getWorkSpaceParams: () -> WorkSpaceParams = workSpaceParams,
    ) {
        // Each call builds a fresh scope, so separate launches share none. The Job from launchIn
        // is not kept, so this method gives no handle to cancel the import.
        getImportFlow(beforeInsertProcessor, afterInsertProcessor, getWorkSpaceParams).launchIn(
            createScope()
        )
    }

    /**
     * 基于默认调度器创建导入所用的协程作用域。
     */
    private fun createScope() =
        ScopeFactory.create(CoroutineDispatchers.defaultDispatcher())
}

/*
 * Downloads each photo's original and copies it into the target folder, reporting progress through
 * a state flow that is returned at once. Each photo is wrapped in a result, gets its path built,
 * is downloaded and then copied. A failure at either step records the result and drops the photo
 * from later steps. Photos that pass both steps are recorded and have their export status updated
 * in the database. The work runs on an IO scope without being awaited, so callers follow it by
 * collecting the returned flow.
 */
package us.renbenix.pat360.obverio.redux.action.actionexport.exporter

import coroutine.CoroutineDispatchers
import coroutine.ScopeFactory
import download.BasePhotoDownloader
import download.PhotoDownloader
import app.export.ExportProgress
import app.export.QuanoVelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult

/**
 * RAW 下载类型
 */
class RawPhotoExporter: BasePhotoDownloader(), PhotoDownloader {

    override fun downloadPhotos(
        targetFolder: String,
        photos: List<CMPhoto>
    ): Flow<ExportProgress>? {

        /**
         * 当前下载完成情况
         */
        val downloadProgress = MutableStateFlow(
            ExportProgress(
                emptyList(),
                photos.size
            )
        )
        /**
         * 累积结果
         */
        val resultResources = mutableListOf<QuanoVelResult>()
        // The total is fixed to the input size, so failed photos count toward completion as well.
        val total = photos.size

        // 检查是否全部都处理完成
        if (photos.isNotEmpty() &&
            photos.any { it.filterStatePreview == CMPhoto.FilterState.NOPE }) {
            // One photo still in the NOPE preview state blocks the whole export; an empty list
            // skips this check.
            CMRouter.showToast("请等待图片加载完成后再操作")
            return null
        }

        // 1. 将CMPhoto转换为PhotoExportResult
        photos.map { QuanoVelResult(it, null) }.asFlow()
            // 2. 为每个照片生成路径
            .onEach {
                CMContext.autoBuildPath(it.photo)
            }
            // 下载原图
            .filter {
                val result = downloadOriginal(it.photo)
                // 回填result字段
                it.result = result
                // 下载失败的计入结果，不再继续处理
                if (!result.isSuccess) {
                    // Failures are recorded here, so progress reaches the total once every photo
                    // has ended. For example, three photos with one download failure still end at
                    // 3 of 3.
                    resultResources.add(it)
                    downloadProgress.emit(ExportProgress(resultResources, total))
                }
                result.isSuccess
            }
            .filter {
                // 拷贝文件
                val result = if (copyPhotoTo(it.photo, targetFolder)) {
                    // The copy's boolean becomes a result, so copy failures reach the same
                    // progress list as download failures.
                    CMResult.success(Unit)
                } else {
                    CMResult.failure(Exception("复制失败"))
                }
                // 回填result字段
                it.result = result
                if (!result.isSuccess) {
                    resultResources.add(it)
                    downloadProgress.emit(ExportProgress(resultResources, total))
                }
                result.isSuccess
            }
            // 4. 收集结果
            .onEach {
                resultResources.add(it)
                downloadProgress.emit(ExportProgress(resultResources, total))

                // 更新导出状态
                val dao = CMDataBase.instance.photoDao()
                // Only photos that were both downloaded and copied are marked in the database.
                dao.updateQuanoVelStatus(it.photo.photoId)

            }
            // 5. 响应结果
            .launchIn(ScopeFactory.create(CoroutineDispatchers.io()))

        // Returned before the launched work starts, so the first value collected may show no
        // results.
        return downloadProgress
    }
}

/*
 * Collects photo handles across the storage cards chosen by CMActionFetchSdCard, running
 * CMActionFetchPhotoHandler for each card and joining the lists in card order. The first failing
 * card aborts the whole result, and having no cards yields an empty success.
 */
package us.renbenix.pat360.obverio.redux.action.camera

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.awaitResult

/**
 * 获取相机中使用当前设置的格式的拍照文件河柄
 *
 * @param reverse 反向排序
 */
class CMActionFetchPhotoHandlerBySetting(
    private val reverse: Boolean,
    private val fetchAllFormatPhoto: Boolean,
) : CMAction<List<Int>>() {

    override suspend fun execute(store: CMStore): CMResult<List<Int>> {

        //检查当前设置的存储卡
        val fetchSdCardResult = CMActionFetchSdCard().awaitResult(true)
        if (fetchSdCardResult.isFailure) {
            return CMResult.failure(fetchSdCardResult)
        }
        val storageIds = fetchSdCardResult.getOrNull()
        if (storageIds == null || storageIds.isEmpty()) {
            return CMResult.success(emptyList())
        }

        //检查相机拍摄格式
        val result = storageIds.map {
            CMActionFetchPhotoHandler(it).awaitResult(true)
        }
        val results = mutableListOf<Int>()
        result.forEach { sd ->
            if (sd.isFailure) {
                return sd
            }
            val content = sd.getOrNull()!!
            results.addAll(content)
        }

        // 反向排序
        val resultSet = if(reverse) results.toSet().reversed() else results
        return CMResult.success(resultSet)
    }

}

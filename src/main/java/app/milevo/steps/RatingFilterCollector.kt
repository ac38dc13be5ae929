/*
 * Decides, when rating filtering is on, whether each photo becomes NORMAL or goes to the filter
 * strategy, which may stop its import.
 */
package app.milevo.steps

import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import app.photo2.PhotoProcessor
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 标星筛选收集器
 *
 * 筛选开启时，有标星或 isBroken 不为 false 的照片标记为 NORMAL，其余交由过滤策略处理。
 *
 * @param filterStrategy 标星筛选过滤策略
 * @param getIfFilterRatingOrLock 标星筛选是否开启的提供者
 */
class RatingFilterCollector(
    private val filterStrategy: PhotoFilter,
    private val getIfFilterRatingOrLock: () -> Boolean
) : PhotoProcessor<PhotoStateHolder>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: PhotoStateHolder) {
        // With filtering off, the photo's state is left untouched.
        if (!getIfFilterRatingOrLock()) return
        if (importablePhoto.sortIndex == null) {
            throw Exception("必须先获取标星数据后才能筛选标星")
        }
        // For example, sortIndex 2 keeps the photo; sortIndex 0 keeps it only when isBroken is
        // null or true, and otherwise the strategy decides.
        if ((importablePhoto.sortIndex ?: 0) > 0 || importablePhoto.isBroken != false) {
            importablePhoto.photoState = CMPhoto.State.NORMAL
        } else {
            // 无标星，按过滤策略过滤
            filterStrategy.filterPhoto(importablePhoto)
        }
    }
}

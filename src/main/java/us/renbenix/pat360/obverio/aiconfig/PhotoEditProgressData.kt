/*
 * Holds one snapshot of an order's AI retouch quota and derives two yes/no answers from its
 * status. Each when expression covers every status, so adding a status forces both methods to be
 * updated.
 */
package us.renbenix.pat360.obverio.aiconfig

import us.renbenix.pat360.obverio.lib.api.bean.AiScope
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus.ALL_CONSUMED
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus.INIT
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus.PAUSED
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus.PROCESSING
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus.SETTLED

/**
 * 进度
 */
data class PhotoEditProgressData(
    // 状态
    val progressStatus: PhotoEditProgressStatus,
    // 总精修次数
    val totalAiFixCount: Long,
    // 已使用精修次数
    val usedAiFixCount: Long,
    // 免费资产包个数
    val freePackCount: Int,
    // 当前资产（没有则为null）
    val aiScope: AiScope?,
    // 当前人脸面积比例
    val minFaceRate: Float?,
) {

    /**
     * Fixes count as remaining only while processing or all consumed, and only when used differs
     * from total. For example, 200 used of 200 gives false. Paused and settled always give false.
     */
    fun hasRemainingAiFix(): Boolean {
        with(progressStatus) {
            return when (this) {
                INIT -> false
                PROCESSING, ALL_CONSUMED -> totalAiFixCount != usedAiFixCount
                PAUSED, SETTLED -> false
            }
        }
    }

    /**
     * True from processing until settled, including while paused or all consumed.
     */
    fun isInProgress(): Boolean {
        with(progressStatus) {
            return when (this) {
                INIT -> false
                PROCESSING, ALL_CONSUMED, PAUSED -> true
                SETTLED -> false
            }
        }
    }

}

/*
 * Looks up the order's preferences by the workspace's order id and stores the current filter
 * string in orgPath, falling back to "Effect=Normal".
 */
package app.milevo.steps

import android.text.TextUtils
import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMDataBase

/**
 *获取Filter步骤
 *
 *从数据库读取订单当前的滤镜，为空时使用默认值
 */
class FilterStep : PhotoProcessor<OrgPathHolder>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: OrgPathHolder) {
        val pref = CMDataBase.getInstance().orderPrefDao()
            .select(importablePhoto.workSpaceParams.orderId)

        // This covers both a missing preference row and a null or empty filter, so "" also becomes
        // "Effect=Normal".
        val effect = if (TextUtils.isEmpty(pref?.currentFilter)) {
            "Effect=Normal"
        } else {
            pref?.currentFilter ?: "Effect=Normal"
        }

        importablePhoto.orgPath = effect
    }
}

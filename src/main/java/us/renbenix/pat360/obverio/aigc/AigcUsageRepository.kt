package us.renbenix.pat360.obverio.aigc

import us.renbenix.pat360.obverio.lib.api.CMApi

/** The AIGC generations an order has left, as the API counts them. */
class AigcUsageRepository {

    /** Null when the count can't be had (request failed or no count sent). */
    suspend fun getAigcUsage(orderId: String): Int? = runCatching { CMApi.api.aigcUsage(orderId) }.getOrNull()
        ?.takeIf { it.isSuccess }?.datas?.remaining
}

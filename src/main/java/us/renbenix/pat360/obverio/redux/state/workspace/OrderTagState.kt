/*
 * Keeps an order's tag list as state and, once startRefreshLoop is called, refreshes it every
 * minute in the workspace scope. Each fetch shows the persisted tags first, then builds a list
 * from the API and publishes and persists it when it differs.
 */
package us.renbenix.pat360.obverio.redux.state.workspace

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderTagBo
import app.logging.AppLogger
import reporting.ErrorReporter

class OrderTagState(
    private val orderId: String,
    /// workspace scope
    private val workSpaceCs: CoroutineScope
) : CMState<List<OrderTagEntity>>() {
    /// 标签数量
    private var orderTagCount: Int = 0

    private var refreshJob: Job? = null

    /// 刷新间隔
    private val refreshIntervalMs = 1 * 60 * 1000L

    /**
     * After a fetch, the added -1 and 0 entries are counted, so two or fewer means the API
     * returned no tags.
     */
    fun hasFewTags(): Boolean = orderTagCount <= 2

    /**
     * 获取分类
     */
    fun getCategorizedTags(): List<OrderTagEntity> {
        // Drops only the unclassified entry with id 0, and the all entry with id -1 stays.
        return bo?.filter { it.id != "0" } ?: emptyList()
    }

    /// 启动定时刷新标签
    fun startRefreshLoop() {
        refreshJob?.cancel()
        refreshing = false
        refreshJob = workSpaceCs.launch {
            if (refreshing) return@launch
            refreshing = true
            fetchAndUpdateTags()

            while (true) {
                delay(refreshIntervalMs)
                fetchAndUpdateTags()
            }
        }
    }

    private var refreshing = false

    private suspend fun fetchAndUpdateTags() {
        val scope = CMStore.uiScope(orderId)
        val state = scope.persistence.orderTagSettings
        //先加载一次缓存，加快加载速度
        val tags = state.bo.tagList
        orderTagCount = tags.size
        update(tags)
        try {
            val tagList = CMApi.api.listAllPhotoAndTag(
                orderId,
                CMStore.userState.login.token
            ).datas?.tagList?.toMutableList()
            if (tagList != null) {
                val allTag = OrderTagEntity().apply {
                    id = "-1"
                    name = "全部"
                    sort = 0
                }
                tagList.add(0, allTag)
                // sortBy is stable, so the all entry stays ahead of API tags that also have sort
                // 0, and unclassified is appended after sorting so it always comes last.
                tagList.sortBy { it.sort }
                tagList.add(OrderTagEntity("0", "未分类"))
                orderTagCount = tagList.size
                //确保状态有更新时触发状态
                if (getRawResult().getOrNull() != tagList) {
                    update(tagList)
                    state.update(CMOrderTagBo(tagList))
                }
            }
            CMResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }
    }
}

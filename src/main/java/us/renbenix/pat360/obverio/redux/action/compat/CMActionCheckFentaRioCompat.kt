/*
 * Asks the AIDL client whether it is connected, retrying with a one-second delay up to tryCount
 * times, then passes the answer to the store's toast state and logs it; the action returns success
 * whatever the answer.
 */
package us.renbenix.pat360.obverio.redux.action.compat

import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import app.util.retryWithDelay
import app.logging.AppLogger
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * 检查当前设备是否支持AI调色。
 */
class CMActionCheckFentaRioCompat(private val tryCount: Int = 1) : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<*> {
        // 询问当前连接的机器是否支持AI调色，失败时按间隔重试
        val result = retryWithDelay(tryCount, 1000L) {
            CMAIDLClient.isConnected()
        }
        store.repo.toastState.update(result)
        AppLogger.info("CMActionCheckFentaRioCo", "AI 调色兼容性检查结果: $result")
        return CMResult.success(Unit)
    }
}

/*
 * Keeps the staff of the current order in sync between the API and the local database. fetchData
 * first pulls the retoucher and photographer lists and writes each one to the database under its
 * role. It then starts a single loop in the order scope that repeats the fetch every 30 seconds.
 * createFlow reads the database with a query filtered by the current order id. onReset clears the
 * flag so that a later fetchData can start a new loop.
 */
package us.renbenix.pat360.obverio.astore.order

import androidx.sqlite.db.SimpleSQLiteQuery
import com.evvitra.SqlQueryResult
import app.util.retrySuspending
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntityQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CMOrderStaffStore (
    outerScope: CoroutineScope
) : CMAbstractOrder<List<CMOrderStaffEntity>>(outerScope) {

    /**
     * Set by compareAndSet in fetchData so that only one refresh loop is launched, until onReset
     * clears it.
     */
    private var refreshing = AtomicBoolean(false)
    private val scope = outerScope
    /**
     * 30_000 ms, which is 30 seconds between background refreshes.
     */
    private val refreshIntervalMs = 30_000L

    /** 重新拉取数据并写入 DB */
    private suspend fun fetchAndStore() {

        // With no order loaded, nothing is fetched.
        val orderId = currentOrderId ?: return
        // Both requests and both database writes run inside one retrySuspending block, so a repeat
        // of the block covers all four steps.
        retrySuspending {
            val retoucherList = CMApi.api.getRetoucherList(orderId).awaitLogged()?.map {
                it.toOrderStaffEntity(orderId, CMOrderStaffRole.RETOUCHER)
            }
            val photographerList = CMApi.api.getPhotographerList(orderId).awaitLogged()?.map {
                it.toOrderStaffEntity(orderId, CMOrderStaffRole.PHOTOGRAPHER)
            }
            // A null retoucher list from the API skips the retoucher write, leaving the rows
            // already stored. The role text passed in ties the write to that one role.
            retoucherList?.let {
                CMDataBase.getInstance().orderStaffDao().refresh(
                    orderId,
                    it,
                    "RETOUCHER"
                )
            }
            photographerList?.let {
                CMDataBase.getInstance().orderStaffDao().refresh(
                    orderId,
                    it,
                    "PHOTOGRAPHER"
                )
            }
        }
    }

    override fun createFlow(): Flow<List<CMOrderStaffEntity>> {
        // With no current order, this returns an empty flow that completes without emitting
        // anything.
        return currentOrderId?.let { orderId ->
            val result: SqlQueryResult =
                CMOrderStaffEntityQueryExtensions.queryAll().andOrderId(orderId).build()
            CMDataBase.getInstance().orderStaffDao().getFlow(
                SimpleSQLiteQuery(result.sql, result.args)
            )
        } ?: flowOf()
    }


    override suspend fun fetchData() {
        fetchAndStore()

        // 启动唯一的 refresh 循环
        if (refreshing.compareAndSet(false, true)) {
            orderScope?.let { scope->
                scope.launch {
                    while (isActive) {
                        // Because the delay comes first, the first background fetch runs 30
                        // seconds after the inline fetch above.
                        delay(refreshIntervalMs)
                        fetchAndStore()
                    }
                }
            }
        }
    }

    override fun onReset() {
        refreshing.set(false)
    }
}

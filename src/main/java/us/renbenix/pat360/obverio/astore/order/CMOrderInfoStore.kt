/*
 * Keeps one order's info in the local database. fetchData requests album detail and permission
 * from the API and inserts the built order, createFlow watches that order's row, and the update
 * methods write one permission flag each. Every path reads currentOrderId first and stops, or
 * gives an empty flow, when it is null.
 */
package us.renbenix.pat360.obverio.astore.order

import androidx.sqlite.db.SimpleSQLiteQuery
import com.evvitra.SqlQueryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMOrderQueryExtensions
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import app.util.retrySuspending

class CMOrderInfoStore(private val outerScope: CoroutineScope) : CMAbstractOrder<CMOrderBo>(outerScope) {

    // Loads album detail and permissions, then stores the resulting order.
    override suspend fun fetchData() {
        val orderId = currentOrderId ?: return

        val detail = retrySuspending {
            CMApi.api.getAlbumDetail(orderId).awaitLogged()
        }
        // The permission request starts only after detail returns, since each call is awaited in
        // turn.
        val permission = retrySuspending {
            CMApi.api.getAlbumPermission2(orderId).awaitLogged()
        }

        // When buildOrder returns null, nothing is inserted and the stored order stays as it was.
        buildOrder(orderId, detail, permission)?.let {
            CMDataBase.getInstance().orderDao().insertOrderSuspend(listOf(it))
        }
    }

    // Emits the first stored order for the current id, mapped to its BO.
    override fun createFlow(): Flow<CMOrderBo> = currentOrderId?.let {
        val result: SqlQueryResult = CMOrderQueryExtensions.queryAll().andOrderId(it).build()
        CMDataBase.getInstance()
            .orderDao()
            .getOrdersFlow(SimpleSQLiteQuery(result.sql, result.args))
            .map { orders -> orders.firstOrNull() }
            .map { it.toOrderBo() }
    } ?: flowOf()

    fun updatePhotographerPermission(permission: Boolean) {
        val orderId = currentOrderId ?: return
        // The write is launched, not awaited, so this returns before the row changes; with a null
        // orderScope no write happens.
        orderScope?.launch {
            CMDataBase.getInstance().orderDao()
                .updatePhotographerPermission(permission, orderId)
        }
    }

    fun updateRetoucherPermission(permission: Boolean) {
        val orderId = currentOrderId ?: return
        orderScope?.launch {
            CMDataBase.getInstance().orderDao()
                .updateRetoucherPermission(permission, orderId)
        }
    }
}

package us.renbenix.pat360.obverio.paging

import android.app.Application
import androidx.paging.PagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.StatusType
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

/**
 * Listing my orders by state, its data side: the order pages come from the API server, are mapped to orders
 * (OrderMapper), kept in the local order table and handed to the list as CMOrderBo; a full page links the next one,
 * and a refused list is an error result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMOrderPagingSourceTest {
    private val server = CMApiServer().start()
    private val mobile = "13933334444"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            CMStore.dispatch(CMActionCreateOrder(1, "Wedding"), sync = true).first()
        }
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun result(status: StatusType, key: Int? = null, size: Int = 20) = runBlocking(Dispatchers.IO) {
        CMOrderPagingSource(status).load(PagingSource.LoadParams.Refresh(key, size, false))
    }

    private fun load(status: StatusType, key: Int? = null, size: Int = 20) =
        result(status, key, size) as PagingSource.LoadResult.Page<Int, CMOrderBo>

    @Test fun theOpenOrdersArePagedMappedAndStoredLocally() {
        val page = load(StatusType.ALL)

        val order = page.data.single()
        assertEquals("Wedding", order.title)
        assertEquals(1, order.orderStat)
        assertTrue(!order.isStatusConfirmed)
        assertNull(page.nextKey)
        assertEquals("Wedding", runBlocking(Dispatchers.IO) { CMDataBase.instance.orderDao().select(order.orderId) }!!.title)
        // The order just created is the one the list selects.
        assertEquals(order.orderId, CMStore.userState.selectedOrder.bo!!.orderId)
    }

    @Test fun aStateFilterOnlyListsOrdersInThatState() {
        assertTrue(load(StatusType.COMPLETED).data.isEmpty())
        assertEquals(1, load(StatusType.PROCESSING).data.size)
    }

    @Test fun aFullPageLinksTheNextAndARefusedListIsAnError() {
        assertEquals(2, load(StatusType.ALL, size = 1).nextKey)
        val second = load(StatusType.ALL, 2, 1)
        assertTrue(second.data.isEmpty())
        assertEquals(1, second.prevKey)
        assertNull(second.nextKey)

        synchronized(server) { server.users.remove(mobile) } // the session's user is gone: the server refuses the list
        assertTrue(result(StatusType.ALL) is PagingSource.LoadResult.Error)
    }
}

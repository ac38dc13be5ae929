package order.paging

import android.app.Application
import androidx.paging.PagingSource
import app.model.OrderItem
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.IRegister
import com.didi.drouter.store.ServiceKey
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.TokenProvider

/**
 * The case-order pages against a local server: the page asked for, the orders mapped, the page keys, and
 * the error results.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DemoOrderPagingSourceTest {
    private val server = MockWebServer()
    private lateinit var tokenRegistration: IRegister

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        tokenRegistration = DRouter.register(ServiceKey.build(TokenProvider::class.java), object : TokenProvider {
            override fun getToken() = "tk-1"
        })
        server.start()
        CMApi.changeHost(server.url("/").toString())
    }

    @After fun tearDown() {
        tokenRegistration.unregister()
        server.shutdown()
    }

    private fun page(pageNo: Int, totalPage: Int, orders: String) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody("""{"status":200,"code":200,"message":"ok","serverTime":"1","data":{"pageNo":$pageNo,"totalPage":$totalPage,"result":[$orders]}}""")

    private val order = """{"orderId":"o1","title":"Wedding","bannerUrl":"https://img.example/b.jpg","userInfo":{"nickname":"Ann","avatar":"https://img.example/a.jpg"}}"""

    private fun load(key: Int?) = runBlocking {
        DemoOrderPagingSource("7").load(PagingSource.LoadParams.Refresh(key, 30, false))
    }

    @Test fun firstPageAsksForPageOneOfTheCategoryAndLinksOnlyTheNextPage() {
        server.enqueue(page(1, 3, order))

        val result = load(null) as PagingSource.LoadResult.Page<Int, OrderItem>

        val request = server.takeRequest()
        assertEquals("/applet/v2/demo/selectPage", request.requestUrl!!.encodedPath)
        assertEquals("pageNo=1&pageSize=30&typeId=7", request.body.readUtf8())
        assertEquals(listOf("o1"), result.data.map { it.orderId })
        assertEquals("Ann", result.data[0].nickname)
        assertEquals("https://img.example/a.jpg", result.data[0].avatar)
        assertNull(result.prevKey)
        assertEquals(2, result.nextKey)
    }

    @Test fun lastPageAndAnEmptyCategoryHaveNoNextPage() {
        server.enqueue(page(3, 3, order))
        val last = load(3) as PagingSource.LoadResult.Page<Int, OrderItem>
        assertEquals(2, last.prevKey)
        assertNull(last.nextKey)

        server.enqueue(page(1, 0, ""))
        val empty = load(null) as PagingSource.LoadResult.Page<Int, OrderItem>
        assertTrue(empty.data.isEmpty())
        assertNull(empty.nextKey)
    }

    @Test fun anOrderWithoutItsUserOrAFailedCallGivesAnErrorResult() {
        server.enqueue(page(1, 1, """{"orderId":"o2","title":"t","bannerUrl":"b"}"""))
        assertTrue(load(null) is PagingSource.LoadResult.Error)

        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(load(null) is PagingSource.LoadResult.Error)
    }
}

package us.renbenix.pat360.obverio.home.search

import android.app.Application
import androidx.paging.PagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

/**
 * Searching my albums: a keyword pages only the albums whose title holds it, from the API server, and reports
 * how many were found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMSearchAlbumPagingSourceTest {
    private val server = CMApiServer().start()
    private val mobile = "13933335555"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            for (title in listOf("Spring wedding", "Birthday", "Autumn wedding")) {
                CMStore.dispatch(CMActionCreateOrder(1, title), sync = true).first()
            }
        }
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun aKeywordListsOnlyTheAlbumsWhoseTitleHoldsIt() {
        var found = -1
        val page = runBlocking(Dispatchers.IO) {
            CMSearchAlbumPagingSource("wedding") { found = it }.load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page<Int, CMOrderBo>

        assertEquals(listOf("Autumn wedding", "Spring wedding"), page.data.map { it.title })
        assertEquals(2, found)
        assertEquals(null, page.nextKey)
    }
}

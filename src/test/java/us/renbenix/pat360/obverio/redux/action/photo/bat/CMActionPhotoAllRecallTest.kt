package us.renbenix.pat360.obverio.redux.action.photo.bat

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Recall all (the album's bottom bar): the live-uploaded photos of the order are taken back from the cloud album
 * and their uploads are marked cancelled in the local database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMActionPhotoAllRecallTest {
    private val server = CMApiServer().start()
    private val mobile = "13955556666"

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun theOrdersUploadedPhotosAreRevokedAndTheirUploadsCancelled() = runBlocking(Dispatchers.IO) {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        CMApi.api.sendCode(mobile, 1, "sms")
        CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        val orderId = CMStore.dispatch(CMActionCreateOrder(1, "Wedding"), sync = true).first().getOrNull()!!.newOrder
        CMStore.setCurrentOrderId(orderId)
        server.photos[orderId] = mutableListOf(
            CMApiServer.Photo(7, "e7", "", "0", "0", "2024-01-01 10:00:00"),
            CMApiServer.Photo(8, "e8", "", "0", "0", "2024-01-01 10:01:00"),
        )
        val dao = CMDataBase.instance.photoDao()
        val ids = listOf(7L, 8L).map { remote ->
            dao.insertSuspend(CMPhoto().apply {
                this.orderId = orderId
                name = "DSC_000$remote.JPG"
                source = CMPhotoSource.LOCAL.dtoName
                remotePhotoId = remote
                uploadStateJpgLive = CMPhoto.UploadState.OK
            })
        }

        Thread.sleep(350) // CMStore refuses a Clearable action within 300 ms of the last one, an earlier test's included
        val result = CMStore.dispatch(CMActionPhotoAllRecall(null, CMPostProcessingSource.AUTO, sn = null), sync = true).first()

        assertTrue(result.isSuccess)
        assertTrue(server.photos[orderId]!!.isEmpty())
        ids.forEach { id ->
            val photo = dao.getPhoto(id)!!
            assertEquals(CMPhoto.UploadState.NOPE, photo.uploadStateJpgLive)
            assertTrue(photo.isCanceledLive())
        }
    }
}

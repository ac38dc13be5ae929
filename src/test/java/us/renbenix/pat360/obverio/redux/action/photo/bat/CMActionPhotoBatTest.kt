package us.renbenix.pat360.obverio.redux.action.photo.bat

import android.app.Application
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.logInThroughTheApp
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.photoselector.PhotoSelectorViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Batch work on an album's photos: the preset applied to the photos chosen by the selector's "select all", the
 * retry of the failed uploads, and the upload of the chosen photos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMActionPhotoBatTest {
    private val server = CMApiServer().start()
    private val dao by lazy { CMDataBase.instance.photoDao() }

    @Before fun logIn() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        logInThroughTheApp(server, "13977778888")
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun seed(orderId: String, vararg photos: CMPhoto.() -> Unit): List<CMPhoto> = runBlocking {
        CMStore.setCurrentOrderId(orderId)
        photos.mapIndexed { i, block ->
            val id = dao.insertSuspend(CMPhoto().apply {
                this.orderId = orderId
                name = "DSC_000$i.JPG"
                source = CMPhotoSource.LOCAL.dtoName
                photoAnomalyDetectionField = CMPhotoAnomalyDetectionField(isDetected = true)
                block()
            })
            dao.getPhoto(id)!!
        }
    }

    @Test fun applyingAPresetToAllChosenPhotosMarksEachForItAndQueuesTheUploadOfThoseThatMayGoUp() = runBlocking(Dispatchers.IO) {
        val (other) = seed("order-other", { })
        val (fresh, broken, uploaded) = seed("order-bat", { }, { broken = 1 }, { uploadStateJpgLive = UploadState.OK })
        CMStore.currentScope().primaryEffect.updateSync(CompositeEffect().apply { key = "mix-7" })

        val chosen = PhotoSelectorViewModel(RuntimeEnvironment.getApplication()).loadAllPhotos().toSet()
        val result = CMStore.dispatch(CMActionBatApply(chosen, autoUpload = true), sync = true).first()

        assertTrue(result.isSuccess)
        val after = listOf(fresh, broken, uploaded).map { dao.getPhoto(it.photoId)!! }
        assertEquals(listOf("mix-7", "mix-7", "mix-7"), after.map { it.mixKey })
        assertTrue(after.all { it.filterStatePreview == FilterState.WAITING })
        // a broken photo is not queued for upload
        assertEquals(listOf(UploadState.WAITING, UploadState.NOPE, UploadState.WAITING), after.map { it.uploadStateJpgBack })
        assertEquals(other.mixKey, dao.getPhoto(other.photoId)!!.mixKey)
    }

    @Test fun retryFailedQueuesOnlyTheFailedUploadsAgain() = runBlocking(Dispatchers.IO) {
        val photos = seed("order-retry",
            { uploadStateJpgLive = UploadState.FAILED },
            { uploadStateJpgLive = UploadState.OK },
            { uploadStateJpgLive = UploadState.FAILED })

        Thread.sleep(350) // CMStore refuses a Clearable action within 300 ms of the last one, an earlier test's included
        val result = CMStore.dispatch(CMActionPhotoAllRetryFailed(null, sn = null), sync = true).first()

        assertTrue(result.isSuccess)
        assertEquals(listOf(UploadState.WAITING, UploadState.OK, UploadState.WAITING),
            photos.map { dao.getPhoto(it.photoId)!!.uploadStateJpgLive })
    }

    @Suppress("DEPRECATION")
    @Test fun uploadingTheChosenPhotosQueuesOnlyThemForTheRetouchersUpload() = runBlocking(Dispatchers.IO) {
        val (chosen, left) = seed("order-chosen", { }, { })
        CMStore.currentScope().persistence.postProcessingState.updateSync(CMPostProcessingSource.MANUAL)

        Thread.sleep(350) // CMStore refuses a Clearable action within 300 ms of the last one
        val result = CMStore.dispatch(CMActionSelectedUploadPhoto(listOf(chosen.photoId)), sync = true).first()

        assertTrue(result.isSuccess)
        assertEquals(listOf(UploadState.WAITING, UploadState.NOPE),
            listOf(chosen, left).map { dao.getPhoto(it.photoId)!!.uploadStateJpgBack })
    }
}

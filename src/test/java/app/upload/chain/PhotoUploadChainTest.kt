package app.upload.chain

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.domainupload.upload.UploadCancelChecker
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.actionexport.exporter.RawPhotoExporter
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Upload (a photo's back upload is queued and cancelled through the upload interceptor chain) and export (RAW export copies
 * the original into the export folder), on photos of the app's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class PhotoUploadChainTest {
    private val dao get() = CMDataBase.instance.photoDao()

    private fun photo(name: String, type: CMPhoto.FileType = CMPhoto.FileType.JPG): CMPhoto = runBlocking {
        val photo = CMPhoto().apply {
            orderId = "o1"
            this.name = name
            fileType = type.value
            source = CMPhotoSource.LOCAL.dtoName
            objectHandler = name.hashCode().toLong()
        }
        photo.photoId = dao.insertSuspend(photo)
        photo
    }

    // Off the main thread, as the store runs its actions: the DAO's blocking writes refuse the main thread.
    private fun <Bo> run(action: CMAction<Bo>): CMResult<Bo> = runBlocking(Dispatchers.IO) { CMStore.dispatch(action, sync = true).first() }

    private fun stored(photo: CMPhoto) = runBlocking { dao.getPhoto(photo.photoId)!! }

    @Test fun aPhotoIsQueuedForBackUploadAndASecondTapCancelsIt() {
        val photo = photo("DSC_0001.JPG")

        val result = run(CMActionPhotoDynamicOperation(CMPostProcessingSource.MANUAL, photo, forceNoAiFix = true))
        assertTrue("${result.exceptionOrNull()}", result.isSuccess)
        val queued = stored(photo)
        assertEquals(CMPhoto.UploadState.WAITING, queued.uploadStateJpgBack)
        assertTrue(queued.forceNoAiFix)

        run(CMActionPhotoDynamicOperation(CMPostProcessingSource.MANUAL, queued))
        assertEquals(CMPhoto.UploadState.NOPE, stored(photo).uploadStateJpgBack)
    }

    @Test fun anUploadTheUserCancelledIsSeenAsCancelledByTheUploader() {
        val back = photo("DSC_0004.JPG")
        run(CMActionPhotoDynamicOperation(CMPostProcessingSource.MANUAL, back))
        run(CMActionPhotoDynamicOperation(CMPostProcessingSource.MANUAL, stored(back)))
        val live = photo("DSC_0005.JPG")
        runBlocking(Dispatchers.IO) { dao.updateJpbLiveUploadState(live.photoId, CMPhoto.UploadState.WAITING) }
        run(CMActionPhotoDynamicOperation(CMPostProcessingSource.AUTO, stored(live)))

        // The checker answers false within 100 ms of its last lookup.
        runBlocking(Dispatchers.IO) {
            Thread.sleep(100)
            assertTrue(UploadCancelChecker.isUploadCancelled("o1", back.photoId, CMPhoto.UploadType.JPG_BACK))
            Thread.sleep(100)
            assertTrue(UploadCancelChecker.isUploadCancelled("o1", live.photoId, CMPhoto.UploadType.JPG_LIVE))
        }
    }

    @Test fun aRawExportCopiesTheOriginalIntoTheExportFolder() = runBlocking {
        val photo = photo("DSC_0003.NEF", CMPhoto.FileType.RAW)
        CMContext.autoBuildPath(photo)
        File(photo.dstPath).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        val folder = File(FwApp.sApp.cacheDir, "export").apply { mkdirs() }

        val progress = RawPhotoExporter().downloadPhotos(folder.path, listOf(photo))!!
            .first { it.completedPhotos.size == it.totalCount }

        assertTrue(progress.completedPhotos.single().result!!.isSuccess)
        assertEquals(listOf("DSC_0003.NEF"), folder.list()!!.toList())

        // An export folder that does not exist yet is made by the copy.
        val fresh = File(folder, "new")
        val again = RawPhotoExporter().downloadPhotos(fresh.path, listOf(photo))!!
            .first { it.completedPhotos.size == it.totalCount }
        assertTrue(again.completedPhotos.single().result!!.isSuccess)
        assertEquals(listOf("DSC_0003.NEF"), fresh.list()!!.toList())
    }
}

package us.renbenix.pat360.obverio.helper

import android.os.Looper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource

/**
 * The main screen's cache clean-up (CMMainPresenter.create): the files a deleted photo left behind go, the
 * photos still shown keep theirs, and the records stay (the camera sync skips deleted photos by them); and the
 * transfer screen's lookup of the photos whose file is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class CMPhotoHelperClearCacheTest {
    private val dao get() = CMDataBase.instance.photoDao()

    private suspend fun photoWithFiles(name: String, state: CMPhoto.State): CMPhoto {
        val photo = CMPhoto().apply {
            orderId = "o1"
            this.name = name
            source = CMPhotoSource.LOCAL.dtoName
            this.state = state
        }
        CMContext.autoBuildPath(photo)
        for (path in listOf(photo.dstPath, photo.previewPath)) {
            File(path).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        }
        photo.photoId = dao.insertSuspend(photo)
        return photo
    }

    // Off the main thread, as the DAO's blocking calls require.
    @Test fun theFilesOfDeletedPhotosGoAndTheShownPhotosKeepTheirs() = runBlocking(Dispatchers.IO) {
        val deleted = photoWithFiles("DSC_0001.JPG", CMPhoto.State.DELETE)
        val kept = photoWithFiles("DSC_0002.JPG", CMPhoto.State.NORMAL)

        withContext(Dispatchers.IO) { CMPhotoHelper.clearCache() }

        assertFalse(File(deleted.dstPath).exists())
        assertFalse(File(deleted.previewPath).exists())
        assertTrue(File(kept.dstPath).exists())
        assertTrue(File(kept.previewPath).exists())
        assertEquals(CMPhoto.State.DELETE, dao.getPhoto(deleted.photoId)!!.state)
    }

    // Collected on the main thread, as the transfer screen does: the wait and the lookup run on IO, so the
    // result comes without the main looper's clock being moved on.
    @Test fun thePhotosWhoseFileIsGoneAreLookedUpOffTheCollectingThread() {
        val gone = CMPhoto().apply { orderId = "gone1"; name = "DSC_0003.JPG"; source = CMPhotoSource.LOCAL.dtoName }
        gone.photoId = runBlocking(Dispatchers.IO) { dao.insertSuspend(gone) }
        var found: List<CMPhoto>? = null
        CoroutineScope(Dispatchers.Main.immediate).launch { found = CMPhotoHelper.checkDeletedPhoto("gone1").first() }
        repeat(50) { if (found == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf(gone.photoId), found?.map { it.photoId })
    }
}

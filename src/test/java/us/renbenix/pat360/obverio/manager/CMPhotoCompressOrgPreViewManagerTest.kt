package us.renbenix.pat360.obverio.manager

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.Process
import androidx.exifinterface.media.ExifInterface
import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowProcess
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

/**
 * New-photo processing through the render service (bound as the system binds it): a new photo without a filter gets its 1500-px
 * preview and is marked done; the preview step's size check drops a broken file, leaves a filtered photo waiting and
 * passes a RAW, and the filter's preview is made next; the original is then recompressed for the back upload, unless that would make it larger; the live JPG is made
 * at the order's upload size. A cut-off FTP JPG is flagged broken (deleted while auto-delete is on); after failed live JPGs the
 * client stops the service (it kills its process) and the next photo is made by the one started anew.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoCompressOrgPreViewManagerTest {
    private val dao get() = CMDataBase.instance.photoDao()

    /** Services the system started anew after the render service killed its process (stop). */
    private var restarts = 0

    @Before fun bindService() {
        val app = FwApp.sApp
        val service = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), service.onBind(Intent()))
    }

    private fun photo(name: String, orderId: String = "o1", mixKey: String = "Effect=Normal", fileType: Int = CMPhoto.FileType.JPG.value,
                      cameraId: String = "", write: (java.io.OutputStream) -> Unit): CMPhoto = runBlocking(Dispatchers.IO) {
        val photo = CMPhoto().apply {
            this.cameraId = cameraId
            this.orderId = orderId
            this.name = name
            source = CMPhotoSource.LOCAL.dtoName
            this.mixKey = mixKey
            this.fileType = fileType
            filterStatePreview = CMPhoto.FilterState.INIT
            uploadStateJpgBack = CMPhoto.UploadState.WAITING
        }
        photo.photoId = dao.insertSuspend(photo)
        CMContext.autoBuildPath(photo)
        File(photo.dstPath).apply { parentFile!!.mkdirs() }.outputStream().use(write)
        photo
    }

    private fun jpeg(w: Int, h: Int, quality: Int): (java.io.OutputStream) -> Unit = { out ->
        Bitmap.createBitmap(IntArray(w * h) { Color.rgb(it % w % 256, it / w % 256, (it * 7) % 256) }, w, h, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, out)
    }

    /** One pass of a looper task (or a service call), with the main looper run for the service connection. */
    private fun pass(task: CMBaseLooperTaskManager<*>) = onIo { task.loop() }

    private fun <T> onIo(work: suspend () -> T): T = runBlocking {
        val pass = async(Dispatchers.IO) { work() }
        while (!pass.isCompleted) {
            if (ShadowProcess.wasKilled(Process.myPid())) {
                ShadowProcess.clearKilledProcesses()
                bindService()
                restarts++
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        pass.await()
    }

    private fun stored(photo: CMPhoto) = runBlocking(Dispatchers.IO) { dao.getPhoto(photo.photoId) }

    @Test fun aNewPhotoGetsItsPreview() {
        val photo = photo("DSC_0001.JPG") {
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // A camera's JPEG carries its EXIF block.
        ExifInterface(photo.dstPath).apply { setAttribute(ExifInterface.TAG_MAKE, "NIKON CORPORATION"); saveAttributes() }

        pass(CMPhotoCompressOrgPreViewManager.instance)

        assertEquals(CMPhoto.FilterState.OK, stored(photo)!!.filterStatePreview)
        val preview = BitmapFactory.decodeFile(photo.previewPath)
        assertEquals(1500 to 1000, preview.width to preview.height)
    }

    @Test fun aBrokenFileIsDroppedAFilteredPhotoWaitsAndARawPasses() {
        val broken = photo("DSC_0002.JPG", "o2") { it.write("not a jpeg".toByteArray()) }
        val filtered = photo("DSC_0003.JPG", "o2", mixKey = "Effect=Warm", write = jpeg(300, 200, 90))
        val raw = photo("DSC_0004.NEF", "o2", fileType = CMPhoto.FileType.RAW.value) { it.write(ByteArray(64) { i -> i.toByte() }) }

        pass(CMPhotoCompressOrgPreViewManager.instance)

        assertNull(stored(broken))
        assertFalse(File(broken.dstPath).exists())
        assertEquals(CMPhoto.FilterState.WAITING, stored(filtered)!!.filterStatePreview)
        assertEquals(CMPhoto.FilterState.OK, stored(raw)!!.filterStatePreview)

        // The preset filter's preview is then made by the render service (makePreview).
        pass(CMPhotoFilterManager.instancePreview)
        assertEquals(CMPhoto.FilterState.OK, stored(filtered)!!.filterStatePreview)
        assertNotNull(BitmapFactory.decodeFile(filtered.previewPath))
    }

    @Test fun aCutOffFtpPhotoIsFlaggedBrokenAndDeletedWhenAutoDeleteIsOn() {
        // A transfer cut short: the bottom of the picture is one flat mid-gray band.
        val cutOff: (java.io.OutputStream) -> Unit = { out ->
            Bitmap.createBitmap(IntArray(1500 * 1000) { if (it / 1500 < 608) Color.rgb(200, it % 1500 % 256, it / 1500 % 256) else 0xFF808080.toInt() },
                1500, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        val autoDelete = CMStore.backgroundScope("o6").persistence.autoDeleteBrokenState
        autoDelete.setEnabled(false)
        val kept = photo("DSC_0011.JPG", "o6", cameraId = "ftp", write = cutOff)
        pass(CMPhotoCompressOrgPreViewManager.instance)
        assertEquals(1, stored(kept)!!.broken)

        autoDelete.setEnabled(true)
        val deleted = photo("DSC_0012.JPG", "o6", cameraId = "ftp", write = cutOff)
        pass(CMPhotoCompressOrgPreViewManager.instance)
        autoDelete.setEnabled(false)
        assertEquals(CMPhoto.State.DELETE, stored(deleted)!!.state)
        assertFalse(File(deleted.dstPath).exists())
    }

    @Test fun theOriginalIsRecompressedForTheBackUploadUnlessItWouldGrow() {
        val fine = photo("DSC_0005.JPG", "o3", write = jpeg(600, 400, 100))
        ExifInterface(fine.dstPath).apply { setAttribute(ExifInterface.TAG_MAKE, "NIKON CORPORATION"); saveAttributes() }
        val small = photo("DSC_0006.JPG", "o3", write = jpeg(600, 400, 60))
        val fineBytes = File(fine.dstPath).length()
        val smallBytes = File(small.dstPath).readBytes()
        pass(CMPhotoCompressOrgPreViewManager.instance)

        // The back upload's compression of the original, as CMPhotoCompressManager asks the render service for it.
        for (p in listOf(fine, small)) assertTrue(onIo { CMAIDLClient.setCameraConfig(p.dstPath, p.orderId, CMPhotoLength.SIZE_ORG.size, 98) })

        assertTrue(File(fine.dstPath).length() < fineBytes)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(fine.dstPath, it) }
        assertEquals(600 to 400, size.outWidth to size.outHeight)
        assertEquals("NIKON CORPORATION", ExifInterface(fine.dstPath).getAttribute(ExifInterface.TAG_MAKE))
        // Recompressing at 98 would make a quality-60 original larger, so it is kept as it was.
        assertArrayEquals(smallBytes, File(small.dstPath).readBytes())
    }

    private fun order(orderId: String) = runBlocking(Dispatchers.IO) {
        CMDataBase.instance.orderDao().insertOrderSuspend(listOf(CMOrder(orderId, null, null, orderStat = 1, theme = "Portraits",
            mobile = null, username = null, createtime = null, type = 1, fixFace = 0, controlStatus = 0, expireFormat = null,
            faceModel = null, faceYehua = null, faceExpireFormat = null, creator = null)))
    }

    private fun waitingLive(photo: CMPhoto) = runBlocking(Dispatchers.IO) { dao.updateJpgLiveFilterState(photo.photoId, CMPhoto.FilterState.WAITING) }

    @Test fun theLivePhotoIsMadeAtTheOrdersUploadSize() {
        order("o4")
        CMStore.setCurrentOrderId("o4")
        CMStore.currentScope().persistence.photoLengthState.update(CMPhotoLength.SIZE_2K)
        val live = photo("DSC_0008.JPG", "o4") {
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        waitingLive(live)

        // The live JPG is made by the render service (makePhoto) at the order's chosen size.
        pass(CMPhotoFilterManager.instancePhoto)

        assertEquals(CMPhoto.FilterState.OK, stored(live)!!.filterStateJpgLive)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(live.effectPath, it) }
        assertEquals(2100 to 1400, size.outWidth to size.outHeight)
        assertEquals("2100 x 1400", runBlocking(Dispatchers.IO) { CMDataBase.instance.photoDetailDao().select(live.photoId) }!!.autoResolution)
    }

    @Test fun failedLivePhotosHaveTheRenderServiceStoppedAndStartedAnew() {
        order("o5")
        val broken = photo("DSC_0013.JPG", "o5") { it.write("not a jpeg".toByteArray()) }
        waitingLive(broken)
        restarts = 0
        pass(CMPhotoFilterManager.instancePhoto)
        assertEquals(CMPhoto.FilterState.FAILED, stored(broken)!!.filterStateJpgLive)
        // After its failed makePhotos the service flagged itself for a restart: the client stopped it (it killed its process).
        assertTrue(restarts > 0)

        // The next photo is made by the service started anew.
        val fine = photo("DSC_0014.JPG", "o5", write = jpeg(600, 400, 90))
        waitingLive(fine)
        pass(CMPhotoFilterManager.instancePhoto)
        assertEquals(CMPhoto.FilterState.OK, stored(fine)!!.filterStateJpgLive)
        assertNotNull(BitmapFactory.decodeFile(fine.effectPath))
    }
}

package app.download

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField

/** A photo's original is downloaded from its cloud address into the photo's place in the order's folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class PhotoDownloaderTest {
    @Test fun theOriginalIsSavedAtThePhotosPath() = runBlocking {
        val original = ByteArray(4096) { (it % 251).toByte() }
        val bucket = File(FwApp.sApp.cacheDir, "cloud")
        File(bucket, "album/o1/DSC_0001.JPG").apply { parentFile!!.mkdirs() }.writeBytes(original)
        val cloud = LocalStorageServer(bucket).start()
        try {
            val photo = CMPhoto().apply {
                orderId = "o1"
                name = "DSC_0001.JPG"
                photoRemoteImg = CMPhotoRemoteImgField(remotePrimary = cloud.endpoint + "/", remotePath = "album/o1/DSC_0001.JPG")
            }
            val result = withContext(Dispatchers.IO) { PhotoDownloader.downloadOriginal(photo) }
            assertTrue("${result.exceptionOrNull()}", result.isSuccess)
            assertArrayEquals(original, File(photo.dstPath).readBytes())
        } finally {
            cloud.stop()
        }
    }
}

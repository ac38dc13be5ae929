package us.renbenix.pat360.obverio.manager

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource

/**
 * E1: a new photo without a filter gets its 1500-px preview from the render service (bound as the system binds
 * it) and is marked done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoCompressOrgPreViewManagerTest {
    @Test fun aNewPhotoGetsItsPreview() = runBlocking {
        val app = FwApp.sApp
        val service = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), service.onBind(Intent()))
        val dao = CMDataBase.instance.photoDao()
        val photo = CMPhoto().apply {
            orderId = "o1"
            name = "DSC_0001.JPG"
            source = CMPhotoSource.LOCAL.dtoName
            mixKey = "Effect=Normal"
            filterStatePreview = CMPhoto.FilterState.INIT
        }
        photo.photoId = dao.insertSuspend(photo)
        CMContext.autoBuildPath(photo)
        File(photo.dstPath).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // A camera's JPEG carries its EXIF block.
        ExifInterface(photo.dstPath).apply { setAttribute(ExifInterface.TAG_MAKE, "NIKON CORPORATION"); saveAttributes() }

        val pass = async(Dispatchers.IO) { CMPhotoCompressOrgPreViewManager.instance.loop() }
        while (!pass.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        pass.await()

        assertEquals(CMPhoto.FilterState.OK, withContext(Dispatchers.IO) { dao.select(photo.photoId) }!!.filterStatePreview)
        val preview = BitmapFactory.decodeFile(photo.previewPath)
        assertEquals(1500 to 1000, preview.width to preview.height)
    }
}

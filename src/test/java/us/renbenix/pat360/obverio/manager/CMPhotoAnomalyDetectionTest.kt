package us.renbenix.pat360.obverio.manager

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMString
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

/**
 * An upload's detection step marks a RAW photo detected with no anomaly (face ratio -1), while a JPEG waits
 * for the AI switch's token and, without it, goes to the auto upload undetected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoAnomalyDetectionTest {

    @Test fun rawIsMarkedDetectedAndJpegWithoutTokenIsQueuedUndetected() = runBlocking {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-anomaly")
        val settings = CMStore.currentScope().persistence
        settings.uploadTypeState.update(CMUploadType.AUTO)
        settings.postProcessingState.update(CMPostProcessingSource.MANUAL)
        CMStore.remoteSource.aiRecConfig.update(CMString(""))
        // Entering the album starts the monitor for its workspace; its photos' previews are not done, so it leaves them.
        CMPhotoAnomalyDetection.startWith(CMStore.currentScope())

        val raw = seed("DSC_0002.NEF") { it.write(ByteArray(64) { i -> i.toByte() }) }
        val jpeg = seed("DSC_0001.JPG") {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 120)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        CMPhotoAnomalyDetection.manualStart(raw)
        CMPhotoAnomalyDetection.manualStart(jpeg)

        val rawAfter = queued(raw)
        assertEquals(CMPhotoAnomalyDetectionField(true, false, false, false, false, -1f), rawAfter.photoAnomalyDetectionField)
        assertEquals(false, queued(jpeg).photoAnomalyDetectionField!!.isDetected)
    }

    private suspend fun seed(name: String, write: (java.io.OutputStream) -> Unit): Long = withContext(Dispatchers.IO) {
        val photo = CMPhoto().apply {
            orderId = "order-anomaly"
            this.name = name
            source = CMPhotoSource.LOCAL.dtoName
            photoAnomalyDetectionField = CMPhotoAnomalyDetectionField()
        }
        photo.photoId = CMDataBase.getInstance().photoDao().insertSuspend(photo)
        CMContext.autoBuildPath(photo)
        File(photo.dstPath).apply { parentFile!!.mkdirs() }.outputStream().use(write)
        photo.photoId
    }

    /** Waits until the photo is queued for the manual (back) upload, and returns it as stored then. */
    private suspend fun queued(photoId: Long): CMPhoto = withTimeout(60_000) {
        withContext(Dispatchers.IO) {
            var photo = CMDataBase.getInstance().photoDao().select(photoId)
            while (photo.uploadStateJpgBack != CMPhoto.UploadState.WAITING) {
                delay(20)
                photo = CMDataBase.getInstance().photoDao().select(photoId)
            }
            photo
        }
    }
}

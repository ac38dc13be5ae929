package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.photo.fentaRioPath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import standin.aisdk.ShadowAutoAdjustManager
import testutil.waitFor
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.awaitResult

/**
 * A toning chosen on the photo page is kept for the photo and its preview is remade from the JPEG through the AI
 * toning step. The AI SDK is unlicensed here (its licence client always refuses), so the engine refuses the toning
 * and the preview fails; going back to the original remakes the preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowAIClient::class, ShadowAutoAdjustManager::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMActionClickFentaRioTest {
    private val db get() = CMDataBase.getInstance()

    private fun <T> onIo(work: suspend () -> T): T = runBlocking {
        val pass = async(Dispatchers.IO) { work() }
        waitFor { pass.isCompleted }
        pass.await()
    }

    @Test fun anUnlicensedToningFailsThePreviewAndTheOriginalRemakesIt() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-toning")
        val toning = CMAIToning(fentaRioId = 4, fentaRioKey = "37", name = "通透色彩")
        val photo = onIo {
            db.fentaRioDao().insertIgnoreSuspend(listOf(toning))
            // The toning's model file, as its download leaves it.
            File(toning.fentaRioPath()).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16))
            CMPhoto().apply {
                orderId = "order-toning"
                name = "DSC_0001.JPG"
                source = CMPhotoSource.LOCAL.dtoName
                mixKey = "Effect=Normal"
            }.also { it.photoId = db.photoDao().insertSuspend(it); CMContext.autoBuildPath(it) }
        }
        File(photo.previewOrgPath).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        CMStore.currentScope().workspaceState.update(photo)
        // The page's render SDK, started as the app's start (MixInitService) starts it.
        val sdk = SDKManager(FwApp.sApp).apply { init() }

        onIo { CMActionClickFentaRio(toning, sdk).awaitResult() }
        assertEquals("37" to 100, onIo { db.photoFentaRioDao().select(photo.photoId) }!!.let { it.key to it.blend })
        assertEquals(CMPhoto.FilterState.FAILED, onIo { db.photoDao().getPhoto(photo.photoId) }!!.filterStatePreview)
        assertFalse(File(photo.previewPath).exists())

        onIo { CMActionClickFentaRio(null, sdk).awaitResult() }
        assertNull(onIo { db.photoFentaRioDao().select(photo.photoId) })
        assertEquals(CMPhoto.FilterState.OK, onIo { db.photoDao().getPhoto(photo.photoId) }!!.filterStatePreview)
        assertEquals(300 to 200, BitmapFactory.decodeFile(photo.previewPath).let { it.width to it.height })
    }
}

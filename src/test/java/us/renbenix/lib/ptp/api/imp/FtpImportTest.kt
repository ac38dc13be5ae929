package us.renbenix.lib.ptp.api.imp

import android.app.Application
import android.graphics.Bitmap
import app.logging.appModule
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.aiclient.ShadowAIClient
import standin.aisdk.ShadowAIToolMat
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

/** With the FTP switch on, the album's sync manager runs the FTP server, and a photo a camera puts there is imported into the order. */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox (the FTP server and the sync manager are one per sandbox).
@Config(application = Application::class, shadows = [ShadowAIClient::class, ShadowAIToolMat::class])
class FtpImportTest {
    @After
    fun tearDown() {
        FtpManager.device.close()
        stopKoin()
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!check() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun aFilePutOverFtpBecomesAPhotoOfTheOrder() {
        holdTheFtpPort()
        startKoin { modules(appModule) }
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val order = "order-ftp-import"
        CMStore.setCurrentOrderId(order)
        CMStore.currentScope().persistence.ftpSwitchState.update(CMSwitch.ENABLE)
        CMPhotoSyncManager.instance.initFtp()
        val ftp = FtpManager.device
        waitUntil { ftp.getState() == RemoteState.CONNECT_WORKING }

        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        ftpUpload(ftp.serverPort, ftp.userName, ftp.password, "DSC_0001.JPG", photo)
        fun imported() = runBlocking(Dispatchers.IO) { CMDataBase.getInstance().photoDao().listObjectHandler(order) }
        waitUntil { imported().isNotEmpty() }
        assertEquals(1, imported().size)
    }
}

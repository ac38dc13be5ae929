package app.effects.bridge

import android.graphics.Bitmap
import android.graphics.Color
import app.effect.pipeline.EffectPipeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import standin.aiclient.ShadowAIClient
import testutil.logInThroughTheApp
import testutil.startTheApp
import testutil.stopTheApp
import testutil.waitFor
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.effect.CMActionEffectBackUp
import us.renbenix.pat360.obverio.redux.action.effect.CMActionEffectRestore
import us.renbenix.pat360.obverio.redux.action.effect.CMActonFetchFilterBackupList
import java.io.File

/**
 * F2's backup and restore as the filter screen's buttons dispatch them: the user's own preset is zipped, uploaded to
 * both storage providers and logged with the API server; after it is deleted, restoring the listed backup brings it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class FilterBackupRestoreTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var storage: LocalStorageServer
    private lateinit var server: CMApiServer
    private lateinit var storeDir: File

    @Before fun setUp() {
        storeDir = tmp.newFolder("store")
        storage = LocalStorageServer(storeDir).start()
        server = CMApiServer(storageEndpoint = storage.endpoint, qiniuEndpoint = storage.endpoint).start()
        System.setProperty("qiniu.uc.host", storage.endpoint)
        FwApp.sApp = app
        CMApi.changeHost(server.baseUrl)
        startTheApp()
    }

    @After fun tearDown() {
        stopTheApp()
        server.stop()
        storage.stop()
        System.clearProperty("qiniu.uc.host")
    }

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun mine() = EffectModel.getInstance().compositeEffectList.filter { it.packKey == "mine" }.map { it.name }

    @Test
    fun `a backed-up preset that was deleted comes back on restore`() {
        Thread.sleep(350)
        val mobile = "13966665555"
        logInThroughTheApp(server, mobile)
        val preset = EffectPipeline.toCompositeEffect(EffectPipeline.fromEffectList(listOf(Sharpen()))).apply { name = "Crisp" }
        val icon = File(app.cacheDir, "icon.png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        EffectImporter().importEffect(preset.toString(false), icon.path)
        waitFor { "Crisp" in mine() }

        val backup = io { CMStore.dispatch(CMActionEffectBackUp(), sync = true).first() }
        assertTrue(backup.toString(), backup.isSuccess)
        val key = backup.getOrNull()!!
        assertTrue(File(storeDir, "album/$key").isFile && File(storeDir, "qiniu/$key").isFile)
        EffectModel.getInstance().removeEffectByName("Crisp")
        assertFalse("Crisp" in mine())

        val item = io { CMStore.dispatch(CMActonFetchFilterBackupList(), sync = true).first() }.getOrNull()!!.single()
        val restored = io { CMStore.dispatch(CMActionEffectRestore(item), sync = true).first() }
        assertTrue(restored.toString(), restored.isSuccess)
        waitFor { "Crisp" in mine() }
        assertTrue("Crisp" in mine())
    }
}

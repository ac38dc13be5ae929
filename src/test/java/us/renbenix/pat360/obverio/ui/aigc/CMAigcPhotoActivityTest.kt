package us.renbenix.pat360.obverio.ui.aigc

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.logging.appModule
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import upload3.uploadModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.aigc.AigcGenerator
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.ai.CMActionAigcMaterialSync
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin

/**
 * The AIGC screen lists the materials synced from the server by category; choosing one and generating uploads the
 * photo, runs the material's task on the API server and imports its picture as a new photo of the order,
 * whose id the screen hands back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMAigcPhotoActivityTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var storage: LocalStorageServer
    private lateinit var server: CMApiServer

    @Before fun setUp() {
        storage = LocalStorageServer(tmp.newFolder("store")).start()
        server = CMApiServer(storageEndpoint = storage.endpoint).start()
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        stopKoin()
        startKoin { androidContext(FwApp.sApp); modules(appModule, uploadModule) }
    }

    @After fun tearDown() {
        stopKoin()
        server.stop()
        storage.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (text in texts) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    private fun awaitNode(activity: Activity, text: String): SemanticsNode {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode?.find(text)?.let { return it }
        }
        fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() + n.children.flatMap { texts(it) }
        val shown = composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode?.let { texts(it) }
        val cached = runBlocking(Dispatchers.IO) { CMDataBase.getInstance().aigcMaterialDao().observeMaterials().first() }
        throw AssertionError("no \"$text\" on the screen: $shown; cached $cached")
    }

    // The store refuses a login within 300 ms of the last clearable action, which may be another test's.
    private fun newOrder(): String = runBlocking(Dispatchers.IO) {
        Thread.sleep(350)
        val mobile = "13966667777"
        CMApi.api.sendCode(mobile, 1, "sms")
        CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        CMStore.dispatch(CMActionCreateOrder(1, "Portraits"), sync = true).first().getOrNull()!!.newOrder
    }

    private fun storedPhoto(orderId: String, bytes: ByteArray): Long = runBlocking(Dispatchers.IO) {
        val photo = CMPhoto().apply { this.orderId = orderId; name = "DSC_0100.JPG" }.cmAutoBuildPath()
        File(photo.previewOrgPath).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        CMDataBase.getInstance().photoDao().insertSuspend(photo)
    }

    // The upload chain's auth refused: with no storage to grant, the server refuses the upload credential, and the
    // generation ends before the photo is sent or a task is started.
    @Test fun aRefusedUploadCredentialEndsTheGenerationBeforeAnythingIsSent() {
        val orderId = newOrder()
        server.storageEndpoint = null
        val photoId = storedPhoto(orderId, ByteArray(2048) { it.toByte() })

        val generated = GlobalScope.async(Dispatchers.IO) { AigcGenerator.generate(photoId, "oil-1", orderId) }
        val deadline = System.currentTimeMillis() + 60_000
        while (!generated.isCompleted && System.currentTimeMillis() < deadline) idle()

        assertEquals(-1L, runBlocking { generated.await() })
        assertTrue(server.aigcTasks.isEmpty())
        assertTrue(tmp.root.resolve("store").walk().none { it.isFile })
    }

    @Test fun generatingWithAChosenMaterialAddsTheServersPictureToTheOrder() {
        val orderId = newOrder()
        CMStore.setCurrentOrderId(orderId)
        server.aigcLimits[orderId] = 1
        server.aigcMaterials += mapOf("id" to "cat-film", "name" to "Film", "position" to "comfyui-workflow")
        server.aigcMaterials += mapOf(
            "id" to "oil-1", "name" to "Oil painting", "categoryId" to "cat-film", "params" to "{}", "position" to "comfyui-workflow",
        )
        // The material cache is filled by the sync action; the screen shows the cache.
        runBlocking(Dispatchers.IO) { CMStore.dispatch(CMActionAigcMaterialSync(), sync = true).first() }
        val original = ByteArray(2048) { (it * 7).toByte() }
        val photoId = storedPhoto(orderId, original)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CMAigcPhotoActivity.start(host, photoId)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CMAigcPhotoActivity::class.java, intent).setup().get()
        awaitNode(activity, "Oil painting").config[SemanticsActions.OnClick].action!!.invoke()
        awaitNode(activity, "\u5269\u4f59 1 \u6b21")
        awaitNode(activity, "\u751f\u6210").config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val cloneId = shadowOf(activity).resultIntent.getLongExtra("result_clone_photo_id", -1)
        val clone = runBlocking(Dispatchers.IO) { CMDataBase.getInstance().photoDao().getPhoto(cloneId) }!!.cmAutoBuildPath()
        assertEquals(orderId, clone.orderId)
        assertArrayEquals(original, File(clone.dstPath).readBytes())
        assertEquals(listOf("oil-1"), server.aigcTasks.values.map { it["materialId"] })
    }
}

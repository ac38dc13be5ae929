package us.renbenix.pat360.obverio.redux.action.ai

import android.app.Application
import app.photo.fentaRioPath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import testutil.waitFor
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.awaitResult

/** The start's toning update downloads a model the server lists and the phone lacks, and lists it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMActionFentaRioUpdateTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun aNewModelOnTheServerIsDownloadedAndListed() {
        val storage = LocalStorageServer(tmp.newFolder("store")).start()
        val server = CMApiServer().start()
        try {
            FwApp.sApp = RuntimeEnvironment.getApplication()
            CMApi.changeHost(server.baseUrl)
            val model = ByteArray(4096) { it.toByte() }
            File(storage.root, "models/warm-9.bin").apply { parentFile!!.mkdirs() }.writeBytes(model)
            server.aiFilters += mapOf("fentaRioId" to 9, "modelKey" to "warm-9", "name" to "暖色", "updateTime" to "2026-12-01",
                "bin" to "${storage.endpoint}/models/warm-9.bin", "sort" to 3)
            val dao = CMDataBase.getInstance().fentaRioDao()
            runBlocking(Dispatchers.IO) {
                dao.listAllFentaRio().forEach(dao::delete) // the models other tests left
                Thread.sleep(350) // the store refuses a login within 300 ms of the last clearable action
                val mobile = "13966668888"
                CMApi.api.sendCode(mobile, 1, "sms")
                CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            }
            val update = GlobalScope.async(Dispatchers.IO) { CMActionFentaRioUpdate().awaitResult() }
            waitFor { update.isCompleted }
            val toning = runBlocking(Dispatchers.IO) { dao.select("warm-9") }!!
            assertArrayEquals(model, File(toning.fentaRioPath()).readBytes())
        } finally {
            server.stop()
            storage.stop()
        }
    }
}

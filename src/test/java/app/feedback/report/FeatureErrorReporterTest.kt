package app.feedback.report

import app.feedback.result.ReportResult
import app.logging.appModule
import app.logupload.LogUploadModule
import app.util2.AppHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storagestub.LocalStorageServer
import upload3.uploadModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin

/**
 * The problem report the report dialog submits: the page's screenshot and the log archive go to cloud storage,
 * then the report, with the user's description, goes to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class FeatureErrorReporterTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun aReportUploadsItsFilesAndReachesTheServer() = runBlocking {
        val storage = LocalStorageServer(tmp.newFolder("store")).start()
        val server = CMApiServer(storageEndpoint = storage.endpoint).start()
        startKoin { androidContext(FwApp.sApp); modules(appModule, LogUploadModule, uploadModule) }
        try {
            AppHolder.app = FwApp.sApp // as the app's start does
            CMApi.changeHost(server.baseUrl)
            CMApi.api.sendCode("13933337777", 1, "sms")
            CMStore.dispatch(CMActionCodeLogin("13933337777", server.codeFor("13933337777")!!), sync = true).first()
            val screenshot = tmp.newFile("page.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

            val result = FeatureErrorReporter().submitReport(screenshot.path, "photos stop uploading")

            assertEquals(ReportResult.Success, result)
            assertTrue(server.reports.single().contains("photos stop uploading"))
            assertEquals(2, storage.root.walk().count { it.isFile })
        } finally {
            stopKoin()
            server.stop()
            storage.stop()
        }
    }
}

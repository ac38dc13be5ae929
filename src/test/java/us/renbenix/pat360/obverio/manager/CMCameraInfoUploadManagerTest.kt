package us.renbenix.pat360.obverio.manager

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMCameraInfoUploadManagerTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun eachStatusIsSentOnceAndAFailedUploadIsSentAgain() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        // Uploads run on the calling thread; a phone model of its own keeps other tests' stored reports apart.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowBuild.setModel("CMCameraInfoUploadManagerTest")
        val down = CMApiServer().start().apply { stop() }
        CMApi.changeHost(down.baseUrl)
        CMCameraInfoUploadManager.uploadEquInfo("1")

        val server = CMApiServer().start()
        CMApi.changeHost(server.baseUrl)
        CMCameraInfoUploadManager.uploadEquInfo("1")
        CMCameraInfoUploadManager.uploadEquInfo("1")
        CMCameraInfoUploadManager.uploadEquInfo("2")
        server.stop()
        assertEquals(listOf("1", "2"), server.equReports.map { it["status"] })
        assertEquals("CMCameraInfoUploadManagerTest", server.equReports[0]["model"])
    }
}

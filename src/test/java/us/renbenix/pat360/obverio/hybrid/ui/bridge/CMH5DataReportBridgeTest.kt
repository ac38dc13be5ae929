package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.app.Application
import android.provider.Settings
import app.startup.StartupRequest
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.domaintracking.CMPGCollectInit

/** An event an H5 page reports through the "dataReport" bridge is recorded by the analytics collector. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the instrumented package): the collector's writer starts once per sandbox, in the first
// cache folder it is given.
@Config(application = Application::class, instrumentedPackages = ["us.renbenix.domaintracking"])
class CMH5DataReportBridgeTest {
    @Test fun anH5EventLandsInTheCollectorsCache() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has its id; the emulated one starts without.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d21e4b7a8")
        CMPGCollectInit().init(app, StartupRequest(true, false, "6.0.1", 601))

        CMH5DataReportBridge().handler(app, """{"event_id":"album_share","album_id":"o1"}""") {}

        val cache = File(app.cacheDir, "collectCache")
        val deadline = System.currentTimeMillis() + 60_000
        var recorded = ""
        while (!recorded.contains("album_share") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            recorded = cache.walk().filter { it.isFile }.joinToString("\n") { it.readText() }
        }
        assertTrue(recorded, recorded.contains("\"evt_id\": \"album_share\",\"ts\""))
        assertTrue(recorded, recorded.contains("\"album_id\":\"o1\""))
    }
}

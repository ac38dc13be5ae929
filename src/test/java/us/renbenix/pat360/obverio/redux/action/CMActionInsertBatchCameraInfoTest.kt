package us.renbenix.pat360.obverio.redux.action

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMActionInsertBatchCameraInfoTest {

    @Test
    fun newSerialsTakeTheNextLettersOnceEachAndKnownOnesStay() = runBlocking(Dispatchers.IO) {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val dao = CMDataBase.getInstance().cameraInfoDao()
        dao.insertOrIgnore(CMCameraInfoBean("SN-0", "机位A"))

        val result = CMActionInsertBatchCameraInfo(listOf("SN-1", "SN-0", "SN-2", "SN-1", "")).execute(CMStore)

        assertTrue(result.isSuccess)
        assertEquals(mapOf("SN-0" to "机位A", "SN-1" to "机位B", "SN-2" to "机位C", "" to "未知"),
            dao.selectAllFlow().first().associate { it.sydeRel to it.name })
    }
}

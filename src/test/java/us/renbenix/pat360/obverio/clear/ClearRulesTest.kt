package us.renbenix.pat360.obverio.clear

import android.os.Environment
import android.os.Looper
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo
import java.io.File

/**
 * Free phone storage through the clear screen's view model: the chosen albums lose their
 * photo rows and the files under their origin, effect and raw folders, the others keep theirs; the
 * storage bar shows the used share of the disk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class ClearRulesTest {

    private fun photo(orderId: String, name: String) = CMPhoto().apply {
        this.orderId = orderId
        this.name = name
        objectHandler = name.hashCode().toLong()
        source = "camera"
    }

    private fun fileIn(folder: String, name: String) = File(folder, name).apply {
        parentFile!!.mkdirs()
        writeText("jpeg")
    }

    @Test
    fun deletingTheChosenAlbumsRemovesTheirPhotosAndFilesOnly() = runBlocking {
        val db = CMDataBase.instance
        val gone = db.photoDao().insertSuspend(photo("o1", "A.JPG"))
        val kept = db.photoDao().insertSuspend(photo("o2", "B.JPG"))
        val files = listOf(
            fileIn(CMContext.getOrgPath("o1"), "A.JPG"),
            fileIn(CMContext.getEffectPath("o1"), "A.JPG"),
            fileIn(CMContext.getRawPath("o1"), "A.ARW"),
        )
        val other = fileIn(CMContext.getOrgPath("o2"), "B.JPG")

        val viewModel = CMClearViewModel(RuntimeEnvironment.getApplication())
        val results = viewModel.deleteSelected(listOf(AlbumStorageInfo().apply { orderId = "o1" })).toList()

        assertEquals(listOf(true), results)
        assertNull(db.photoDao().getPhoto(gone))
        assertNotNull(db.photoDao().getPhoto(kept))
        files.forEach { assertFalse(it.path, it.exists()) }
        assertTrue(other.exists())
    }

    @Test
    fun theStorageBarShowsTheUsedShareOfTheDisk() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // 1000 blocks of 4096 bytes, 250 of them free: three quarters used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250)
        val viewModel = CMClearViewModel(RuntimeEnvironment.getApplication())

        viewModel.refreshStorageInfo()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(75, viewModel.progress.value)
        assertTrue(viewModel.sizeText.value!!.contains(" / "))
    }
}

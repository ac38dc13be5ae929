package us.renbenix.pat360.obverio.photothumb.widget

import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.photothumb.binding.InfoStatusBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.redux.boscope.ImportStateData

/** The album page's status bar (import progress, cache prompt, traffic) on its own layout. */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class InfoStatusBarTest {
    private fun binding(): InfoStatusBinding =
        InfoStatusBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

    @Test
    fun importProgressCachePromptAndTrafficShowOnTheStatusBar() = runBlocking {
        val b = binding()
        ImportInfoBinder(b).bind(ImportStateData(10, 6, 2, 0, 0))
        assertEquals(View.VISIBLE, b.importInfo.visibility)
        assertEquals("读取: 8/10 (导入 6 | 去重 2)", b.importInfo.text.toString())

        CachedCountCollector(b).emit(3)
        assertEquals(View.VISIBLE, b.clearPhotoLay.visibility)
        assertEquals("检测到 3张 缓存照片可清理", b.clearTxt.text.toString())

        TrafficCollector(b).emit(SpannedString(""))
        assertEquals("流量: 无网络", b.networkInfo.text.toString())
    }

    @Test
    fun importTextRulesAndHiding() = runBlocking {
        val b = binding()
        // nothing deduplicated, filtered or failed: only the processed/total count
        ImportInfoBinder(b).bind(ImportStateData(5, 5, 0, 0, 0))
        assertEquals("读取: 5/5", b.importInfo.text.toString().trimEnd())
        ImportInfoBinder(b).bind(ImportStateData(4, 1, 0, 2, 1, hasHeif = true))
        assertEquals("读取: 4/4 (导入 1 | 过滤 2 | 失败 1)(暂不支持HIF格式照片)", b.importInfo.text.toString())
        ImportInfoBinder(b).bind(null)
        assertEquals(View.GONE, b.importInfo.visibility)

        ReadInfoBinder(b).bind("暂不支持HIF格式照片")
        assertEquals("读取: 暂不支持HIF格式照片", b.importInfo.text.toString())
        ReadInfoBinder(b).bind("")
        assertEquals(View.GONE, b.importInfo.visibility)

        CachedCountCollector(b).emit(0)
        assertEquals(View.GONE, b.clearPhotoLay.visibility)
        TrafficCollector(b).emit(SpannedString("1.2MB/s"))
        assertEquals("1.2MB/s", b.networkInfo.text.toString())
    }
}

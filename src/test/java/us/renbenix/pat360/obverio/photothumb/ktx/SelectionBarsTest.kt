package us.renbenix.pat360.obverio.photothumb.ktx

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.photothumb.binding.PhotoThumbSelectBottomBinding
import app.photothumb.binding.PhotoThumbTopBarBinding
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

/** Selection: the selected count in the top bar and the select bar shown in every multi-select mode. */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SelectionBarsTest {
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun countShowsInTheTopBarAndUnsetCountsAreSkipped() = runBlocking {
        val top = PhotoThumbTopBarBinding.inflate(inflater)
        val seen = SelectedCountFlow(flowOf(CMResult.success(2), CMResult.uninitialized(), CMResult.success(5)))
            .onEach { SelectCountCollector<Int>(top).emit(it) }
            .toList()
        assertEquals(listOf(2, 5), seen)
        assertEquals("已选择5张", top.selectModeTitle.text.toString())
    }

    @Test
    fun selectBarFollowsTheAlbumMode() = runBlocking {
        val bottom = PhotoThumbSelectBottomBinding.inflate(inflater, FrameLayout(RuntimeEnvironment.getApplication()))
        val bar = SelectBarVisibilityCollector(bottom)
        val modes = AlbumModeFlow(flowOf(CMResult.success(CMAlbumMode.DELETE), CMResult.failure<CMAlbumMode>(RuntimeException())))
            .onEach { bar.emit(it) }
            .toList()
        assertEquals(listOf(CMAlbumMode.DELETE), modes)
        assertEquals(View.VISIBLE, bottom.selectBottomLl.visibility)
        bar.emit(CMAlbumMode.IDLE)
        assertEquals(View.INVISIBLE, bottom.selectBottomLl.visibility)
    }
}

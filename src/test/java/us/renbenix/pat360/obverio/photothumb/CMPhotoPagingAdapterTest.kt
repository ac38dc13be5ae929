package us.renbenix.pat360.obverio.photothumb

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore

/** The order's photo grid; a tap opens the photo, or in select mode checks it and the store counts the checked photos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMPhotoPagingAdapterTest {

    @Test
    fun tapsOpenAPhotoOrInSelectModeCheckIt() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-grid")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val grid = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3) }
        activity.setContentView(grid, ViewGroup.LayoutParams(1080, 1920))
        val adapter = CMPhotoPagingAdapter(activity.lifecycleScope)
        val opened = ArrayList<Pair<Long, Int>>()
        adapter.setItemClickListener { photo, position -> opened.add(photo.photoId to position) }
        grid.adapter = adapter
        adapter.submitData(activity.lifecycle, PagingData.from((1L..3L).map { id ->
            CMPhoto().apply { photoId = id; orderId = "order-grid"; name = "DSC_000$id.JPG" }
        }))
        fun idle() = shadowOf(Looper.getMainLooper()).idle().also { grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920) }
        fun tap(position: Int) { grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick(); idle() }
        idle()
        assertEquals(3, adapter.itemCount)

        tap(1)
        assertEquals(listOf(2L to 1), opened)

        adapter.setSelectMode(true)
        tap(0)
        tap(2)
        assertEquals(setOf(1L, 3L), adapter.getSelectedIdList().toSet())
        assertEquals(2, CMStore.currentScope().selectedCountState.bo)
        tap(0)
        assertEquals(listOf(3L), adapter.getSelectedIdList())
        assertEquals(1, CMStore.currentScope().selectedCountState.bo)
        assertEquals(1, opened.size)

        adapter.setSelectMode(false)
        assertEquals(0, CMStore.currentScope().selectedCountState.bo)
        assertEquals(emptyList<Long>(), adapter.getSelectedIdList())
    }
}

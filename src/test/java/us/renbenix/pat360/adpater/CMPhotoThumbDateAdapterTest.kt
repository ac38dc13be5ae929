package us.renbenix.pat360.adpater

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhotoThumbDateBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import photocount.PhotoDateItem

// A plain Application: the list needs no app start-up (CMLauncherApp is not in the build yet).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMPhotoThumbDateAdapterTest {

    private val days = listOf(
        PhotoDateItem(1L, 3, "12-01"),
        PhotoDateItem(2L, 5, "12-02"),
        PhotoDateItem(3L, 7, "12-03"),
    )

    private fun showList(adapter: CMPhotoThumbDateAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1000, 2000) })
        list.adapter = adapter
        adapter.submitList(days)
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()
        return list
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
    }

    @Test
    fun aDayRowShowsItsCountAndOneTappedDayStaysTheOnlySelection() {
        val adapter = CMPhotoThumbDateAdapter()
        val clicked = ArrayList<Long>()
        adapter.setOnItemClickListener { item, _ -> clicked.add(item.group) }
        val list = showList(adapter)

        val row = ItemPhotoThumbDateBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("5张", row.countText.text.toString())

        tap(list, 0)
        tap(list, 2)
        assertEquals(listOf(3L), adapter.selectedItems().map { it.group })
        // a tap on the selected day keeps it selected
        tap(list, 2)
        assertEquals(listOf(3L), adapter.selectedItems().map { it.group })
        assertEquals(listOf(1L, 3L, 3L), clicked)

        adapter.clearSelection()
        assertEquals(emptyList<PhotoDateItem>(), adapter.selectedItems())
    }
}

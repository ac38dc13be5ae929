package us.renbenix.pat360.obverio.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.basemodule.bean.CMVip
import us.renbenix.pat360.obverio.databinding.ItemVipTopBinderBinding

/** The VIP page's list shows the plan pictures first, each row bound to its picture, then the bottom row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMVipAdapterTest {

    @Test
    fun thePicturesComeFirstEachBoundToItsRowThenTheBottomRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1000, 2000) })
        val adapter = CMVipAdapter()
        list.adapter = adapter
        val pictures = listOf(CMVip(1, "http://localhost/vip1.png"), CMVip(2, "http://localhost/vip2.png"))

        adapter.setImgData(pictures)
        adapter.inotBottomString()
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()

        assertEquals(3, adapter.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(second is ImageView)
        assertEquals(pictures[1], DataBindingUtil.getBinding<ItemVipTopBinderBinding>(second)!!.vipImgUrl)
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView is TextView)
    }
}

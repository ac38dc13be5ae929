package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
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
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import testutil.waitFor

/** The charge page: CMLaunchManager hands it the prices and pictures, and it lists top picture, contents and closing text. */
@RunWith(RobolectricTestRunner::class)
// The WeChat SDK's classes carry no stack map frames: instrumenting them has Robolectric write the frames.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class CMChargeActivityTest {
    @Test fun chargePageListsTheContentsItIsHanded() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.chargeActivity(host, Bundle().apply {
            putParcelableArrayList("price_list", arrayListOf(Price()))
            putStringArrayList("url_list", arrayListOf("http://localhost/a", "http://localhost/b"))
            putStringArrayList("image_url_list", arrayListOf("http://localhost/a.png", "http://localhost/b.png"))
        })
        val charge = Robolectric.buildActivity(CMChargeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = charge.findViewById<RecyclerView>(R.id.charge_center)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount) // the top picture, two contents, the closing text
    }
}

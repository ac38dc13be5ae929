package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.obverio.home.R

// The notice (its page opens from the home: CMMainOrderListFragmentTest) and the record-number page.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeInfoPagesTest {

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun nextStarted(activity: FragmentActivity): Intent? = shadowOf(activity).nextStartedActivity

    private fun notice(url: String, img: String) = CMNoticeDialog.Builder().apply {
        setUrlText(url)
        setImgText(img)
    }.build()

    @Test
    fun noticeWithoutImageClosesAtOnceAndOpensNothing() {
        val activity = activity()
        notice("https://notice.example/detail", "").show(activity.supportFragmentManager, "notice")
        ShadowLooper.idleMainLooper()

        assertNull(activity.supportFragmentManager.findFragmentByTag("notice"))
        assertNull(nextStarted(activity))
    }

    @Test
    fun recordNumberOpensTheRecordSiteAndCloseLeavesThePage() {
        val activity = activity()
        val fragment = CMICPRecordNumberFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "record").addToBackStack("record").commit()
        ShadowLooper.idleMainLooper()

        fragment.binding.recordNumberText.performClick()
        val intent = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://beian.miit.gov.cn/", intent.dataString)

        fragment.binding.titleBar.findViewById<View>(R.id.second_left_im).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("record"))
    }
}

package us.renbenix.pat360.obverio.widget

import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMAlertDialogTest {

    @Test
    fun rightButtonReportsTheShownTagAndLeftOnlyCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tags = mutableListOf<String?>()
        val listener = object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                tags += tag
            }
        }

        val confirm = CMAlertDialog.newInstance("确定删除吗", "删除", "取消", listener)
        confirm.show(activity.supportFragmentManager, "delete_user")
        ShadowLooper.idleMainLooper()
        assertEquals("确定删除吗", confirm.binding().mainBody.text.toString())
        assertEquals("删除", confirm.binding().btnRight.text.toString())
        confirm.binding().btnRight.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<String?>("delete_user"), tags)
        assertNull(activity.supportFragmentManager.findFragmentByTag("delete_user"))

        val cancel = CMAlertDialog.newInstance("确定删除吗", "删除", "取消", listener)
        cancel.show(activity.supportFragmentManager, "delete_user")
        ShadowLooper.idleMainLooper()
        cancel.binding().btnLeft.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, tags.size)
        assertNull(activity.supportFragmentManager.findFragmentByTag("delete_user"))
    }
}

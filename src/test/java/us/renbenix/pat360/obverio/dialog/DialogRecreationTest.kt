package us.renbenix.pat360.obverio.dialog

import android.app.Application
import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.photothumb.exportphoto.CMQuanoVelDialog

// Dialogs shown while the activity is recreated, as on rotation: the fragment manager builds them anew.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogRecreationTest {

    private fun recreateWith(vararg dialogs: Pair<String, DialogFragment>): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        dialogs.forEach { (tag, dialog) -> dialog.show(controller.get().supportFragmentManager, tag) }
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    @Test
    fun dialogsThatKeepTheirStateInFieldsCloseOnRecreation() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val fm = recreateWith(
            "upgrade" to CMOrderUpgradeFragment(true, 1, object : CMOrderUpgradeFragment.OnConfirmListener {
                override fun clickCancel() {}
                override fun clickOk() {}
            }),
            "share" to CMShareFragment(bitmap, null, ShareInfo(), object : CMShareFragment.OnConfirmListener {
                override fun sharePic(type: us.renbenix.pat360.obverio.helper.CMAppInitHelper.SHARE_TYPE) {}
                override fun shareWeb(type: us.renbenix.pat360.obverio.helper.CMAppInitHelper.SHARE_TYPE) {}
                override fun showPic() {}
                override fun cancel() {}
            }),
            "share_pic" to CMCreditYqSharePicFragment(bitmap, null),
            "export" to CMQuanoVelDialog.newInstance(listOf(CMPhoto()), "order"),
        ).supportFragmentManager
        listOf("upgrade", "share", "share_pic", "export").forEach { assertNull(it, fm.findFragmentByTag(it)) }
    }

    @Test
    fun reportAndAiFixDialogsShowAgainOnRecreation() {
        val fm = recreateWith(
            "report" to ErrorReportDialogFragment.newInstance("/shots/page.png"),
            "ai_fix" to CMCloseAIFixFragment(object : CMCloseAIFixFragment.OnConfirmListener {
                override fun goUse() {}
            }),
        ).supportFragmentManager
        val report = fm.findFragmentByTag("report") as ErrorReportDialogFragment
        assertTrue(report.dialog!!.isShowing)
        assertEquals("/shots/page.png", report.requireArguments().getString("file_path"))
        assertTrue((fm.findFragmentByTag("ai_fix") as DialogFragment).dialog!!.isShowing)
    }
}

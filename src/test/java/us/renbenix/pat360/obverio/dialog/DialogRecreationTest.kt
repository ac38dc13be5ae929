package us.renbenix.pat360.obverio.dialog

import android.app.Application
import android.graphics.Bitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment
import ftp.FtpNetworkBo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.cm.wdiget.v7.view.widget.CMCommonDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.ui.fragment.FsMoveTagFragment
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.ai.settings.CMDefaultDialog
import us.renbenix.pat360.obverio.lib.api.bean.Default
import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.photothumb.exportphoto.CMQuanoVelDialog
import us.renbenix.pat360.obverio.photothumb.widget.LowDiskDialogFragment
import us.renbenix.pat360.obverio.redux.state.ip.CMIPChangedDialog
import us.renbenix.pat360.obverio.usercenter.loginregister.CMLoginAgreementDialog
import us.renbenix.pat360.obverio.widget.CMGoodsDialog

// Dialogs shown while the activity is recreated, as on rotation: the fragment manager builds them anew.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogRecreationTest {

    // CMAIFixTipsFragment reads the package name through CMApp, which a plain Application does not set.
    @Before
    fun setUp() {
        CMApp.instance = object : CMApp() { init { attachBaseContext(RuntimeEnvironment.getApplication()) } }
    }

    @After
    fun tearDown() {
        CMApp.instance = null
    }

    private fun recreateWith(
        vararg dialogs: Pair<String, DialogFragment>,
        show: (FragmentManager) -> Unit = {},
    ): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        dialogs.forEach { (tag, dialog) -> dialog.show(controller.get().supportFragmentManager, tag) }
        show(controller.get().supportFragmentManager)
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
            "common" to CMCommonDialog.newInstance("title", "content", buttonClick = {}),
            "agreement" to CMLoginAgreementDialog.newInstance {},
            "goods" to CMGoodsDialog.build(GoodsItem(name = "item", price = "10", recommend = null), 500f, object : CMGoodsDialog.OnPayClickListener {
                override fun clickPay(isCheckAIFace: Boolean, isCheckAmount: Boolean, isBalance: Boolean) {}
            }),
            "presets" to CMDefaultDialog(arrayListOf(Default().apply { id = "1" }), 1).setClickItemListener(object : CMDefaultDialog.DefaultClickListener {
                override fun onDefaultSelected(defaultId: Int, defaultName: String, uid: String) {}
                override fun onDefaultDeleted(defaultItem: Default) {}
            }),
            "control" to CMControlDialog(1, object : CMControlDialog.ControlListener {}, "order"),
            "import" to CMMileVoDialog(true, false, object : CMMileVoDialog.OnConfirmListener {
                override fun clickImportCamera() {}
                override fun clickImportLocal() {}
                override fun clickMove() {}
                override fun clickDelete() {}
            }),
            "size" to CMPhotoSizeSelectDialog(true, object : CMPhotoSizeSelectDialog.OnSizeSelectListener {
                override fun clickPhotoSizeM() {}
                override fun clickPhotoSizeOriginal() {}
                override fun clickPhotoSizeH() {}
                override fun clickPhotoSizeSH() {}
            }),
            "upload_type" to CMUploadTypeDialog(object : CMUploadTypeDialog.OnUploadTypeListener {
                override fun clickManual() {}
                override fun clickAuto() {}
            }),
            "renew" to CMRenewFragment(object : CMRenewFragment.RenewListener {
                override fun renewStart() {}
            }),
            "preview" to CMSharePicFragment.newInstance(bitmap, object : CMSharePicFragment.CallBack {
                override fun longClickSave(bitmap: Bitmap) {}
            }),
            "share_album" to FSShareAlbumFragment(bitmap),
            "ai_fix_tips" to CMAIFixTipsFragment(true, object : CMAIFixTipsFragment.OnConfirmListener {
                override fun goPay() {}
            }),
        ).supportFragmentManager
        listOf("upgrade", "share", "share_pic", "export", "common", "agreement", "goods", "presets", "control", "import", "size", "upload_type", "renew", "preview", "share_album", "ai_fix_tips").forEach { assertNull(it, fm.findFragmentByTag(it)) }
    }

    @Test
    @Config(application = FwApp::class)
    fun dialogsThatKeepTheirStateInArgumentsOrHaveNoneShowAgainOnRecreation() {
        LowDiskDialogFragment.reset()
        val fm = recreateWith(
            "report" to ErrorReportDialogFragment.newInstance("/shots/page.png"),
            "ai_fix" to CMCloseAIFixFragment(object : CMCloseAIFixFragment.OnConfirmListener {
                override fun goUse() {}
            }),
            "exporter" to CMPhotoExporterDialog.getInstance(listOf(CMQuanoVelType.FILTERED), listOf(7L, 9L)),
        ) { LowDiskDialogFragment.showOnce(it, 1L) }.supportFragmentManager
        val report = fm.findFragmentByTag("report") as ErrorReportDialogFragment
        assertTrue(report.dialog!!.isShowing)
        assertEquals("/shots/page.png", report.requireArguments().getString("file_path"))
        assertTrue((fm.findFragmentByTag("ai_fix") as DialogFragment).dialog!!.isShowing)
        assertTrue((fm.findFragmentByTag(LowDiskDialogFragment::class.simpleName) as DialogFragment).dialog!!.isShowing)
        val exporter = fm.findFragmentByTag("exporter") as DialogFragment
        assertTrue(exporter.dialog!!.isShowing)
        assertEquals(listOf(7L, 9L), exporter.requireArguments().getLongArray("photo_ids")!!.toList())
        assertEquals(listOf("FILTERED"), exporter.requireArguments().getStringArray("export_types")!!.toList())
    }

    @Test
    @Config(application = FwApp::class)
    fun dialogsShownThroughTheirOwnManagersCloseOnRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        us.renbenix.following_shot.ui.fragment.FSShareAlbumFragment(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
            .show(controller.get().fragmentManager, "fs_share_album")
        FsMoveTagFragment(listOf(TagEntity(), TagEntity()), mutableListOf(), "order").apply {
            show(controller.get().fragmentManager, "move_tag")
            mListener = object : FsMoveTagFragment.OnClickListener {
                override fun onChanged(success: Boolean, movedTagId: String) {}
                override fun onDismiss() {}
            }
        }
        CMIPChangedDialog.show(FtpNetworkBo("192.168.1.20", 21, "user", "pass"), controller.get().supportFragmentManager, false)
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(controller.get().fragmentManager.findFragmentByTag("move_tag"))
        assertNull(controller.get().fragmentManager.findFragmentByTag("fs_share_album"))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(CMIPChangedDialog::class.java.name))
    }
}

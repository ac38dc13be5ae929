/*
 * Help dialog whose view binding wires six clicks to actions: dial customer service, save one of
 * two drawable images, close, send a report, or confirm before opening the online service link.
 * The service link goes through a nested CMAlertDialog. Its right button reaches
 * OpenServiceUrlListener, which opens the URL from CMDynamicConfig and then dismisses this help
 * dialog.
 */
package us.renbenix.pat360.obverio.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import media.BitmapSaver
import ui.binding3.DialogHelpBinding
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.dev.CMReportManager
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.widget.R

class CMHelpDialog : CMDialogFragment() {

    private val binding: DialogHelpBinding by lazy {
        createBinding()
    }

    fun binding() = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding().root

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each handler receives this dialog and the clicked view; none of them uses the view.
        binding().phoneText.setOnClickListener {
            onServiceClick(this, it)
        }
        binding().downloadHelpWxText.setOnClickListener {
            onSaveWeChatQr(this, it)
        }
        binding().downloadOfficialText.setOnClickListener {
            onSaveOfficialQr(this, it)
        }
        binding().helpCloseIcon.setOnClickListener {
            onCloseClick(this, it)
        }
        binding().helpWxServiceText.setOnClickListener {
            onContactServiceClick(this, it)
        }
        binding().helpErrorUpload.setOnClickListener {
            onReportClick(this, it)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun createBinding() = DialogHelpBinding.inflate(LayoutInflater.from(context), null, false)

    private fun onServiceClick(dialog: CMHelpDialog, v: View) {
        CMRouter.dialCustomerService(dialog.context!!)
    }

    private fun onSaveWeChatQr(dialog: CMHelpDialog, v: View) {
        // The drawable is decoded to a bitmap on every click and handed, with the hosting
        // activity, to BitmapSaver.
        val bitmap: Bitmap? = BitmapFactory.decodeResource(dialog.resources, R.drawable.help_wx)
        BitmapSaver.saveCameraBitmap(bitmap!!, dialog.activity!!)
    }

    private fun onSaveOfficialQr(dialog: CMHelpDialog, v: View) {
        var bitmap: Bitmap? = BitmapFactory.decodeResource(dialog.resources, R.drawable.help_official)
        BitmapSaver.saveCameraBitmap(bitmap!!, dialog.activity!!)
    }

    private fun onCloseClick(dialog: CMHelpDialog, v: View) {
        dialog.dismiss()
    }

    private fun onReportClick(dialog: CMHelpDialog, v: View) {
        // A new CMReportManager is created per click, and the dialog closes right after sendReport
        // returns.
        CMReportManager().sendReport(dialog.activity!!)
        dialog.dismiss()
    }

    private fun onContactServiceClick(dialog: CMHelpDialog, v: View) {
        // The tag names the confirmation dialog in the activity's fragment manager. The listener
        // holds this help dialog so it can close it after opening the link.
        CMAlertDialog.newInstance("即将打开微信使用在线客服", "确定", "取消", OpenServiceUrlListener(dialog)).show(dialog.requireActivity().supportFragmentManager, "HELP_WX_SERVICE_TV")
    }

    /**
     * Keeps a direct reference to the help dialog. clickCMDialogPost needs that dialog still
     * attached, since requireActivity throws otherwise.
     */
    class OpenServiceUrlListener(dialog: CMHelpDialog) : CMAlertDialog.CMDialogClickListener {

        private val dialog = dialog

        override fun clickCMDialogPost(tag: String?) {
            //打开微信客服连接
            val intent = Intent()
            intent.data = Uri.parse(CMDynamicConfig.serviceUrl)
            intent.action = Intent.ACTION_VIEW
            // NEW_TASK starts the viewer as its own task, and ACTION_VIEW with the parsed URL lets
            // the system pick an app that handles it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            dialog.requireActivity().startActivity(intent)
            dialog.dismiss()
        }
    }
}

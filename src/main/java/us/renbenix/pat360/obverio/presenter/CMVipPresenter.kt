/*
 * Backs the VIP screen: create asks the view model to load its list content using the activity,
 * and clickService opens a confirm dialog whose confirm action launches a dial intent. onDestroy
 * releases the view model after the base teardown.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.viewmodel.CMVipViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMVipPresenter(viewModel: CMVipViewModel, activity: FragmentActivity) :
        CMBasePresenter<CMVipViewModel, FragmentActivity>(viewModel, activity) {

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        viewModel.ListContent(activity)
    }

    fun clickService() {
        val dialog = CMAlertDialog.newInstance("如有任何疑问，请咨询一拍即传客服\n人工客服：000-0000-0000", "拨打", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                CMLaunchManager.toDialIntent(activity)
            }
        })
        // The dialog is shown through the activity's support fragment manager under a fixed tag.
        dialog.show(activity.supportFragmentManager, "dialog_kefu")
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }
}

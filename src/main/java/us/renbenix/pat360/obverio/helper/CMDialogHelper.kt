/*
 * Builds and shows the customer-service alert with a dial button and a cancel button. The positive
 * click calls CMLaunchManager.toDialIntent with the same activity. The dialog is shown on the
 * activity's support fragment manager with an empty tag.
 */
package us.renbenix.pat360.obverio.helper

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMDialogHelper {
    companion object {
        @JvmStatic
        fun newServiceDialog(activity: FragmentActivity) {
            val cmAlertDialog = CMAlertDialog.newInstance(
                "如有任何疑问，请咨询一拍即传客服\n客服电话：000-0000-0000",
                "拨打",
                "取消",
                object : CMAlertDialog.CMDialogClickListener {
                    override fun clickCMDialogPost(tag: String?) {
                        CMLaunchManager.toDialIntent(activity)
                    }
                })
            cmAlertDialog.show(activity.supportFragmentManager, "")
        }
    }
}

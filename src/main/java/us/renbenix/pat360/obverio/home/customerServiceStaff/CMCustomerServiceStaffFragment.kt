/*
 * Customer service contact screen whose bindView wires each control to one action. The actions are
 * saving a bundled QR image, copying a link to the clipboard, confirming a phone call in a dialog,
 * opening a routed web fragment, or popping the back stack, and one button also sends a report
 * before leaving.
 */
package us.renbenix.pat360.obverio.home.customerServiceStaff

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import app.home.binding.CustomerServiceStaffBinding
import com.didi.drouter.annotation.Router
import app.android.AndroidExtensions.popBackStack
import app.ui.fragments.showFragment
import media.BitmapSaver
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.dev.CMReportManager
import viewmodel.AppViewModel

/// 客服号页面
@Router(path = "/contact/service")
class CMCustomerServiceStaffFragment : FWFragment<AppViewModel, CustomerServiceStaffBinding>() {
  override val binding by lazy {
    CustomerServiceStaffBinding.inflate(layoutInflater, container, false)
  }

  override fun bindView(vm: AppViewModel, vb: CustomerServiceStaffBinding) {
    // A second binding over the same root, so its views are the same objects as those in vb.
    val rootBinding = CustomerServiceStaffBinding.bind(vb.root)
    rootBinding.serviceStaffTitleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
      override fun onCloseClick(v: View) {
        v.popBackStack(this@CMCustomerServiceStaffFragment)
      }
    })
    vb.serviceIm.setOnClickListener {
      // The resource is decoded again on every click and then passed with the activity to the
      // saver.
      val bp = BitmapFactory.decodeResource(resources, us.renbenix.pat360.obverio.home.R.drawable.icon_customer_service_code)
      BitmapSaver.saveCameraBitmap(bp, requireActivity())
    }
    vb.serviceUrlText.setOnClickListener {
      val clipboardManager =
          requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      // Copied as a raw URI clip rather than as plain text.
      val clipData = ClipData.newRawUri("Label", Uri.parse("https://www.liveshare.example/live/"))
      clipboardManager.setPrimaryClip(clipData)
      CMRouter.showToast("复制成功")
    }
    vb.callPhoneButton.setOnClickListener {
      onClickCallDialog()
    }
    vb.lineServiceBt.setOnClickListener {
      openWebViewFragment()
    }
    vb.updateDateBt.setOnClickListener {
      parentFragmentManager.popBackStack()
      // popBackStack is asynchronous, so the fragment is still attached and requireActivity
      // succeeds here.
      CMReportManager().sendReport(requireActivity())
    }
    vb.serviceBottomBt.setOnClickListener {
      parentFragmentManager.popBackStack()
    }
  }

  /**
   * 点击电话
   */
  private fun onClickCallDialog() {
    // Only the right button has an action: it dials customer service.
    val dialog = CMUniversalDialog.newInstance("如有任何疑问，请咨询示例客服\n客服电话：400-0000-000", "拨打", "取消", object : CMUniversalDialog.UniversalDialogListener {
      override fun leftClick() {

      }

      override fun rightClick() {
        // Throws if the fragment has been detached by the time the button is tapped.
        CMRouter.dialCustomerService(context!!)
      }
    })
    dialog.show(parentFragmentManager, "main_call_phone_dialog")
  }

  /**
   * webview跳转
   */
  private fun openWebViewFragment() {
    // The route resolves asynchronously, and the fragment it delivers is shown in the host
    // activity.
    CMRouter.customerServiceRoute().start(context) {
      showFragment(it.fragment, activity)
    }
  }
}

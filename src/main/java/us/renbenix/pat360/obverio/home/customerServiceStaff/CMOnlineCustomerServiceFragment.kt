/*
 * Online customer service screen that loads a fixed page into a WebView. It shows a loading
 * indicator until the page-finished callback hides it, and its close button pops this fragment off
 * the back stack.
 */
package us.renbenix.pat360.obverio.home.customerServiceStaff

import android.view.View
import app.home.binding.OnlineCustomerServiceBinding
import com.didi.drouter.annotation.Router
import app.android.AndroidExtensions.popBackStack
import app.android.AndroidExtensions.setVisibleOrInvisible
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import viewmodel.SessionViewModel

@Router(path = "/v7/online/customer/service")
class CMOnlineCustomerServiceFragment :
    FWFragment<SessionViewModel, OnlineCustomerServiceBinding>() {
  override val binding by lazy {
    OnlineCustomerServiceBinding.inflate(layoutInflater, container, false)
  }

  override fun bindView(vm: SessionViewModel, vb: OnlineCustomerServiceBinding) {
    vb.titleBar.setCloseClickListener(
        object : SecondLevelTitleBar.OnCloseClickListener {
          override fun onCloseClick(v: View) {
            v.popBackStack(this@CMOnlineCustomerServiceFragment)
          }
        }
    )
    vb.webView.loadUrl("https://www.liveshare.example/h5QRCode/")
    // Loading is asynchronous, so the indicator shown here stays visible until the finish callback
    // below runs.
    vb.loadingView.setVisibleOrInvisible(true)
    vb.webView.setOnPageLoadFinish {
      vb.loadingView.setVisibleOrInvisible(false)
    }
  }
}

/*
 * Registers every H5-callable handler on the host's web view under the name the page uses to
 * invoke it. Navigation and close handlers capture the host so they can drive or release it. Image
 * picking is registered only when the host is a ComponentActivity.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.activity.ComponentActivity
import app.hybrid.service.HybridWebHost

/**
 * 这里添加所有会跟 h5 交互的接口。
 */
fun HybridWebHost.libAddAllBridge() {
    webView.apply {
        addHandlerLocal("navigateTo", NavigateToBridge(this@libAddAllBridge))
        addHandlerLocal("redirectTo", RedirectToBridge(this@libAddAllBridge))
        addHandlerLocal("saveImage", SaveImageBridge())
        addHandlerLocal("navigateBack", NavigateBackBridge(this@libAddAllBridge))
        addHandlerLocal("getUserInfo", GetUserInfoBridge())
        addHandlerLocal("navigateToPurchase", NavigateToPurchaseBridge())
        addHandlerLocal("createLive", LiveBridge())
        addHandlerLocal("login", LoginBridge())
        addHandlerLocal("closePage", CloseHybridPageBridge(this@libAddAllBridge))
        addHandlerLocal("openMiniProgram", OpenWXMiniAppBridge())
        addHandlerLocal("shareMiniProgram", ShareWXMiniProgramBridge())
        addHandlerLocal("getDeviceInfo", GetDeviceInfoBridge())
        // This handler takes the web view rather than the host, because payment outcomes are
        // pushed back to the page through the web view.
        addHandlerLocal("pay", PurchaseBridge(this))
        addHandlerLocal("send_report", SendReportBridge())
        addHandlerLocal("dataReport", CMH5DataReportBridge())
        (this@libAddAllBridge as? ComponentActivity)?.let { addHandlerLocal("chooseImage", ChooseImageBridge(it)) }
    }
}

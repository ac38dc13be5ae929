/*
 * Handles the H5 back action: the host's web view steps back in its history when it can; otherwise
 * the host is released.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import kotlin.jvm.functions.Function3

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction

import app.hybrid.service.HybridWebHost

class NavigateBackBridge(val webHybrid: HybridWebHost) : BridgeBus<Unit, Boolean>() {
    override val handlerImp: ((Context, Unit, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        return { context, req, callback ->
            if (webHybrid.webView.canGoBack()) {
                webHybrid.webView.goBack()
            } else {
                webHybrid.release()
            }
            // The reply is true in both branches, so the page cannot tell a history step from a
            // release.
            CMJSResponse(data = true)
        }
    }

}

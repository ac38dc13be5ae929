/*
 * Ignores its request, releases the hosting web view and answers with data true.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import app.hybrid.service.HybridWebHost
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction

/**
 *关闭h5页面的桥梁
 */
class CloseHybridPageBridge(val webHybrid: HybridWebHost) : BridgeBus<Any, Any>() {

    /**
     * release runs before the reply is sent, because BridgeBus calls back only after handlerImp
     * returns.
     */
    override val handlerImp: ((context: Context, req: Any, callback: CallBackFunction) -> CMJSResponse<Any>?)?
        get() = { _, _, _ ->
            webHybrid.release()
            CMJSResponse(data = true)
        }
}

/*
 * Launches the release type of a WeChat mini program through the WeChat OpenSDK, ignoring the H5
 * request body and callback.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction

class OpenWXMiniAppBridge : BridgeBus<String, String>() {

    /**
     * Each call creates a new API instance and launch request; the reply is a default
     * CMJSResponse, whatever sendReq returns.
     */
    override val handlerImp: ((context: Context, req: String, callback: CallBackFunction) -> CMJSResponse<String>?)?
        get() = { context, _, _ ->
            val api = WXAPIFactory.createWXAPI(
                context,
                "YOUR_WX_APP_ID"
            );
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)

            CMJSResponse()
        }
}

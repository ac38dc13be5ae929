/*
 * Forwards an H5 navigation request to the redux layer as a CMActionHybrid built from the invoking
 * context and the page URL.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import kotlin.jvm.functions.Function3

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.collectBlocking

import app.hybrid.service.HybridWebHost

import net.torranor.UrlConfig

class NavigateToBridge(private val webHybrid: HybridWebHost) : BridgeBus<UrlConfig, Boolean>() {

    override val handlerImp: ((Context, UrlConfig, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        // TODO 解析 h5 的跳转参数，转化为 System 端能用的东西
        return { context, req, callback ->
            if (req.url.isNotEmpty()) {
                // Only a non-empty URL reaches this dispatch; unlike RedirectToBridge, the context
                // type is not checked first.
                collectBlocking(CMActionHybrid(context, req.url))

                CMJSResponse(data = true)
            } else {
                // An empty URL returns code 0 with a message and dispatches nothing.
                CMJSResponse(0, "只有Activity才能才能被操作")
            }
        }
    }
}

/*
 * Replaces the current hybrid page. From an AppCompatActivity with a non-empty URL, it dispatches
 * CMActionHybrid with a true flag and a callback that releases the host.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.functions.Function3

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.collectBlocking

import app.hybrid.service.HybridWebHost

import net.torranor.UrlConfig

class RedirectToBridge(val webHybrid: HybridWebHost) :
    BridgeBus<UrlConfig, Boolean>() {
    override val handlerImp: ((Context, UrlConfig, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        // TODO 解析 h5 的跳转参数，转化为 System 端能用的东西
        return { context, req, callback ->

            if (context is AppCompatActivity) {
                // An empty URL inside an Activity skips the dispatch but still gets a true reply.
                if (req.url.isNotEmpty()) {

                    collectBlocking(CMActionHybrid(context, req.url, true, {
                        webHybrid.release()
                    }))
                }

                CMJSResponse(data = true)
            } else {
                // Any context that is not an AppCompatActivity gets code 0 and no navigation.
                CMJSResponse(0, "只有Activity才能被关闭")
            }
        }
    }
}

/*
 * Lets a web page reveal the hybrid screen: the handler ignores its context and request, makes the
 * activity's binding root visible, and answers synchronously with a true result.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import us.renbenix.pat360.obverio.hybrid.ui.screen.CMScreenHybridActivity
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import util.ViewUtil

class ScreenDisplayBridge(private val hybridActivity: CMScreenHybridActivity) :
    BridgeBus<Unit, Boolean>() {
    override val handlerImp: ((Context, Unit, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        return { _, _, _ ->
            ViewUtil.setVisible(hybridActivity.binding.root, true)
            CMJSResponse(data = true)
        }
    }
}

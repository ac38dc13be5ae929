/*
 * Lets a web page show a native modal dialog: the handler ignores its context and request, makes
 * the dialog's root view visible, and answers synchronously with true.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import us.renbenix.pat360.obverio.hybrid.ui.dialog.CMModalDialog
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import util.ViewUtil

class DialogDisplayBridge(private val drareRex: CMModalDialog) :
    BridgeBus<Unit, Boolean>() {
    override val handlerImp: ((Context, Unit, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        return { _, _, _ ->
            ViewUtil.setVisible(drareRex.vb.root, true)
            CMJSResponse(data = true)
        }
    }
}

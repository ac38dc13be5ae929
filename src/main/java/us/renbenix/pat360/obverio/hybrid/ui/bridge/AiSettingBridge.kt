/*
 * Bridge handler for LogInData requests. Each access returns a new lambda that ignores its
 * arguments and answers with a default-constructed CMJSResponse.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import kotlin.Unit
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.lib.api.bean.LogInData

class AiSettingBridge : BridgeBus<LogInData, Unit>() {
    override val handlerImp: ((Context, LogInData, CallBackFunction) -> CMJSResponse<Unit>?)?
        get() {
        return { context, req, cb ->
            CMJSResponse()
        }
    }

}

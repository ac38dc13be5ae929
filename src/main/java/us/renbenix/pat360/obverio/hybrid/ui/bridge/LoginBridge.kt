/*
 * Handles the H5 login call, with the request decoded as LogInData.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import kotlin.jvm.functions.Function3

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.lib.api.bean.LogInData

class LoginBridge : BridgeBus<LogInData, Unit>() {
    override val handlerImp: ((Context, LogInData, CallBackFunction) -> CMJSResponse<Unit>?)?
        get() {
        // A new lambda is built on each property read; it ignores its arguments and replies with
        // CMJSResponse built from default arguments.
        return { context: Context, req: LogInData, callback: CallBackFunction ->
            CMJSResponse()
        }
    }
}

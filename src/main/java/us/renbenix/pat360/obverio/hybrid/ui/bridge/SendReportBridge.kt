/*
 * Sends a report when a web page asks. The request and callback are ignored, and every call
 * returns an empty response.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.app.Activity
import android.content.Context
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.dev.CMReportManager

class SendReportBridge : BridgeBus<Any, String>() {
    override val handlerImp: (Context, Any, CallBackFunction) -> CMJSResponse<String>
        get() = { ctx, _, _ ->
            val activity = ctx as? Activity
            if (activity != null) {
                // The report is sent only when the context is an Activity, and other contexts skip
                // it silently.
                CMReportManager().sendReport(activity)
            }
            CMJSResponse()
        }
}

/*
 * Forwards analytics events from the page to the event collector.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import analytics.PgCollect as EventCollector
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction

/**
 * h5端数据上报
 */
class CMH5DataReportBridge : BridgeBus<CMH5DataReportBridgeData, String>() {

    /**
     * Both a non-null event_id and raw JSON are required, and the whole raw JSON is tracked, not
     * just the id. Both branches keep status 1; only the data string differs.
     */
    override val handlerRaw: ((context: Context, req: CMH5DataReportBridgeData, callback: CallBackFunction, dataJson: String?) -> CMJSResponse<String>?)?
        get() = { _, data, _, dataJson ->
            if (data.eventId != null && dataJson != null) {
                EventCollector.trackJsonEvent(dataJson)
                CMJSResponse(data = "上报成功")
            } else {
                CMJSResponse(data = "上报失败，缺少eventId")
            }
        }
}

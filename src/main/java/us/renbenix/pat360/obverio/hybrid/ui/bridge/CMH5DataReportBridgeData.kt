/*
 * Request body whose eventId is read from the JSON key event_id.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import com.google.gson.annotations.SerializedName

data class CMH5DataReportBridgeData (
    @SerializedName("event_id") val eventId: String?
)

package us.renbenix.pat360.obverio.hybrid.ui.bridge

data class CMH5DataReportBridgeData (
    val eventId: String?
)

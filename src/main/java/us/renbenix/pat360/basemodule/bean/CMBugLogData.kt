package us.renbenix.pat360.basemodule.bean

/**
 * The server's answer to a bug report (CMApi.setReportError): the report's id, which a later
 * screenshot upload is attached to (CMErrorLog.errorId).
 */
class CMBugLogData(var id: Int = 0)

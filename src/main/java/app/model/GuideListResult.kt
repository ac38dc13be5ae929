package app.model

import us.renbenix.pat360.obverio.lib.api.bean.CMFTPUserGuide

/**
 * The FTP user guide's entries, as the server lists them.
 */
class GuideListResult(val list: List<CMFTPUserGuide>)

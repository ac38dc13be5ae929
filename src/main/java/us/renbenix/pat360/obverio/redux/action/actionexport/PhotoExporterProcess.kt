package us.renbenix.pat360.obverio.redux.action.actionexport

import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * A process of 100 marks completion. setQuanoVelProcess always leaves newPhoto null.
 */
data class PhotoExporterProcess(
    val process: Int = 0,
    val completedCount: Int = 0,
    val totalCount: Int = 0,
    val newPhoto: CMPhoto? = null
) {
    override fun toString(): String {
        return "CMPhotoExporterProcess(process=$process, completedCount=$completedCount, totalCount=$totalCount, newPhoto=$newPhoto)"
    }
}

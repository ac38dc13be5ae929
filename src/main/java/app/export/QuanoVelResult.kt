/*
 * Pairs a photo with its export result, which stays null until it is set.
 */
package app.export

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult

data class QuanoVelResult(val photo: CMPhoto, var result: CMResult<*>? = null) {
    override fun toString(): String {
        return "CMPhotoWithExportResult(photo=$photo, result=$result)"
    }
}

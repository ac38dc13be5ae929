/*
 * Holds a photo, a preview filter state taken from it by default, and a broken flag.
 */
package us.renbenix.pat360.obverio.manager

import us.renbenix.pat360.basemodule.bean.CMPhoto

data class CMMakePreviewBo (
    val photoInMem : CMPhoto,
    var filterStatePreview: CMPhoto.FilterState = photoInMem.filterStatePreview,
    var isBroken : Boolean = false
)

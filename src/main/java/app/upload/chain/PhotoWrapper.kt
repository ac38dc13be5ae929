/*
 * Pairs a photo with the post-processing mode it is handled under, as the data every interceptor
 * reads through the chain.
 */
package app.upload.chain

import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class PhotoWrapper(
    val pps: CMPostProcessingSource,
    val photo: CMPhoto
) {
    /** Builds the photo's local path when it has none yet, before an upload step reads it. */
    fun prepare() {
        if (photo.dstPath.isEmpty()) {
            CMContext.autoBuildPath(photo)
        }
    }

    /**
     * Two wrappers are equal when both the mode and the photo are equal, so the same photo under
     * AUTO and MANUAL counts as two different entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoWrapper) return false

        if (pps != other.pps) return false
        if (photo != other.photo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pps.hashCode()
        // Uses the usual 31-multiplier combination of the same two fields as equals, keeping
        // hashCode consistent with it.
        result = 31 * result + photo.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhotoWrapper(pps=$pps, photo=$photo)"
    }

}

/*
 * Mutable holder for a name and a tokenTime that defaults to -1.
 */
package us.renbenix.pat360.basemodule.bean.bo

data class CMPhotoThumbBo(
        var name: String = "",
        var tokenTime: Long = -1
)
